// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui.widgets;

import net.minecraft.client.gui.GuiButton;

import appeng.container.interfaces.IProgressProvider;

/** A bar that shows the source's progress (drawing does nothing here); its tooltip is the full message. */
public class GuiProgressBar extends GuiButton {
    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    public GuiProgressBar(IProgressProvider source, String texture, int posX, int posY, int u, int v, int width, int height,
            Direction dir) {
        super(0, posX, posY, width, height, "");
    }

    public void setFullMsg(String msg) {
    }
}
