/*
 * Draws a two-state toggle button from the auto-craft table texture. setState stores a flag that
 * the render method reads to choose which slice of the texture to draw. Rendering binds the
 * texture, computes hover from the mouse rectangle, enables blending, raises the z level by one
 * while drawing a 14 by 12 region, then lowers it back and calls func_146119_b. Size and texture
 * offsets all come from intConstants, which the static initializer fills before any constructor
 * can read them.
 */
package ua.caldalia.cubix_ae.client.gui.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;

import org.lwjgl.opengl.GL11;

import ua.caldalia.cubix_ae.client.gui.GuiAutoCraftTable;

public class AutoCraftStateButton extends GuiButton {
    private boolean state;
    private static int[] intConstants;

    public void setState(final boolean newState)
      {
        state = newState;
      }

    @Override
    public void func_146112_a(final Minecraft minecraft, final int mouseX, final int mouseY)
      {
        // Returns early when field_146125_m is false, so nothing is bound or drawn.
        if (!field_146125_m) {
        return;
      }
        minecraft.field_71446_o.func_110577_a(GuiAutoCraftTable.texture);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        // Tests the half-open rectangle from (field_146128_h, field_146129_i) to that point plus
        // field_146120_f by field_146121_g, giving 1 inside and 0 outside. For example, with x=10
        // and width 14, mouseX 10 through 23 counts as inside and 24 does not.
        final int n = (isGreaterOrEqual(mouseX, this.field_146128_h) && isGreaterOrEqual(mouseY, this.field_146129_i) && isLessThan(mouseX, this.field_146128_h + field_146120_f) && isLessThan(mouseY, this.field_146129_i + field_146121_g)) ? intConstants[3] : intConstants[2];
        field_146123_n = ((n & 1) != 0);
        GL11.glEnable(intConstants[4]);
        OpenGlHelper.func_148821_a(intConstants[5], intConstants[6], intConstants[3], intConstants[2]);
        GL11.glBlendFunc(intConstants[5], intConstants[6]);
        // The z bump is undone right after the draw, so it does not carry over to later drawing.
        field_73735_i += 1.0F;
        final int field_146128_h = this.field_146128_h;
        final int field_146129_i = this.field_146129_i;
        // When state is true the source is u=0, and when false it is u=14. Both use v=210 and a
        // 14x12 region.
        final int n2 = state ? intConstants[2] : intConstants[0];
        final int n3 = intConstants[7];
        final int n4 = intConstants[0];
        final int n5 = intConstants[1];
        func_73729_b(field_146128_h, field_146129_i, n2, n3, n4, n5);
        field_73735_i -= 1.0F;
        func_146119_b(minecraft, mouseX, mouseY);
      }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    static {
        initIntConstants();
    }

    private static void initIntConstants() {
        // 初始化 intConstants
        intConstants = new int[8];
        intConstants[0] = (69 + 115 - 130 + 80) ^ (27 + 130 - 137 + 116); // 14
        intConstants[1] = (96 + 118 - 93 + 18) ^ (131 + 55 - 139 + 88); // 12
        intConstants[2] = (0xde ^ 0xb9 ^ (0x61 ^ 0x3a)) & (105 + 11 - 39 + 101 ^ 27 + 38 - 22 + 99 ^ -" ".length()); // 0
        intConstants[3] = " ".length(); // 1
        intConstants[4] = ~0x1405 & 0x1fe7; // 3042
        intConstants[5] = ~0x6c9c & 0x6f9e; // 770
        intConstants[6] = ~0x6810 & 0x6b13; // 771
        intConstants[7] = (138 + 69 - 200 + 203); // 210
    }

    public AutoCraftStateButton(final int id, final int x, final int y, final String text) {
        // The size is fixed at 14 by 12 from the table. The button starts with state false because
        // intConstants[2] is 0.
        super(id, x, y, intConstants[0], intConstants[1], text);
        state = (intConstants[2] != 0);
    }
}
