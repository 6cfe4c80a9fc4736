// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui.widgets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.entity.RenderItem;

/** A 22x22 tab on a GUI's edge with an icon (drawing does nothing here). */
public class GuiTabButton extends GuiButton {
    private int hideEdge;

    public GuiTabButton(int x, int y, int ico, String message, RenderItem ir) {
        super(0, x, y, 22, 22, message);
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
    }

    public int getHideEdge() {
        return this.hideEdge;
    }

    public void setHideEdge(int hideEdge) {
        this.hideEdge = hideEdge;
    }
}
