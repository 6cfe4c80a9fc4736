// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.renderer;

/** GL calls do nothing. */
public class OpenGlHelper {
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    }
}
