// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;

/** Keeps the bounds and face rotations; drawing does nothing. */
public class RenderBlocks {
    public boolean field_147837_f;
    public int field_147865_v, field_147867_u, field_147869_t, field_147871_s, field_147873_r, field_147875_q;
    private final double[] bounds = new double[6];

    public void func_147782_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        bounds[0] = minX;
        bounds[1] = minY;
        bounds[2] = minZ;
        bounds[3] = maxX;
        bounds[4] = maxY;
        bounds[5] = maxZ;
    }

    /**
     * This always reports the block as drawn, while Minecraft returns whether any face was
     * actually rendered.
     */
    public boolean func_147784_q(Block block, int x, int y, int z) {
        return true;
    }

    public void func_147768_a(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147806_b(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147761_c(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147734_d(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147798_e(Block block, double x, double y, double z, IIcon icon) {
    }

    public void func_147764_f(Block block, double x, double y, double z, IIcon icon) {
    }
}
