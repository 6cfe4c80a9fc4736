// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

/** Base of AE2 screens: the background and foreground are drawn by drawBG/drawFG at the GUI's corner. */
public abstract class AEBaseGui extends GuiContainer {
    public AEBaseGui(Container container) {
        super(container);
    }

    public abstract void drawFG(int offsetX, int offsetY, int mouseX, int mouseY);

    public abstract void drawBG(int offsetX, int offsetY, int mouseX, int mouseY);

    /** Binds textures/file of the domain (drawing does nothing here). */
    public void bindTexture(String base, String file) {
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.drawBG(this.field_147003_i, this.field_147009_r, mouseX, mouseY);
    }
}
