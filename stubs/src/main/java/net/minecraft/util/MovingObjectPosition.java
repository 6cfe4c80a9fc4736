// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.util;

/** A block hit: the block's position and the point hit (the side is not kept). */
public class MovingObjectPosition {
    public int field_72311_b;
    public int field_72312_c;
    public int field_72309_d;
    public Vec3 field_72307_f;

    public MovingObjectPosition(int x, int y, int z, int side, Vec3 hit) {
        field_72311_b = x;
        field_72312_c = y;
        field_72309_d = z;
        field_72307_f = hit;
    }
}
