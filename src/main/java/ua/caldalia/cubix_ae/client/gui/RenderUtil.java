/*
 * Draws one textured rectangle through the tessellator, mapping pixel texture coordinates to UV by
 * a fixed scale and using the last argument as the depth of all four vertices.
 */
package ua.caldalia.cubix_ae.client.gui;

import net.minecraft.client.renderer.Tessellator;

public class RenderUtil {
    public static void drawTexturedModalRect(int x, int y, int u, int v, int width, int height, int currentTimeFactor) {
        // UV scale for a 512x512 texture
        float uScale = 0.001953125f;
        float vScale = 0.001953125f;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // Vertices go bottom-left, bottom-right, top-right, top-left; for example u=256 and
        // width=256 give U from 0.5 to 1.0.
        tessellator.func_78374_a(x, y + height, currentTimeFactor, u * uScale,
                (v + height) * vScale);
        tessellator.func_78374_a(x + width, y + height, currentTimeFactor,
                (u + width) * uScale, (v + height) * vScale);
        tessellator.func_78374_a(x + width, y, currentTimeFactor, (u + width) * uScale,
                v * vScale);
        tessellator.func_78374_a(x, y, currentTimeFactor, u * uScale,
                v * vScale);
        // Pairs with func_78382_b above; every vertex added between them forms the quad.
        tessellator.func_78381_a();
    }
}
