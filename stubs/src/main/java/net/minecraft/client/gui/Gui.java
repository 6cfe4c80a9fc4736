// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.gui;

/** Drawing does nothing. */
public class Gui {
    protected float field_73735_i;

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
    }
}
