// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui.widgets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

/** A 16x16 button that shows a setting (idx) and its value (drawing does nothing here). */
public class GuiImgButton extends GuiButton {
    private boolean halfSize;

    public GuiImgButton(int x, int y, Enum idx, Enum val) {
        super(0, x, y, 16, 16, "");
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
    }

    public boolean isHalfSize() {
        return this.halfSize;
    }
}
