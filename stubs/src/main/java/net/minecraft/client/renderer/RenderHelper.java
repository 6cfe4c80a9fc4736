// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.renderer;

/** Lighting calls do nothing. */
public class RenderHelper {
    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
