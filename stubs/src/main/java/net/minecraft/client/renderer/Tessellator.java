// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.renderer;

/** Drawing does nothing. */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    public void func_78382_b() {
    }

    public void func_78380_c(int brightness) {
    }

    public void func_78378_d(int colour) {
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
    }

    public int func_78381_a() {
        return 0;
    }
}
