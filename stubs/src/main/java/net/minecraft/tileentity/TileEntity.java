// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** A tile entity at x/y/z of a world; saves its position. */
public class TileEntity {
    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145834_a(World world) {
        this.field_145850_b = world;
    }

    public int func_145832_p() {
        return field_145850_b == null ? 0 : field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
    }

    public void func_145839_a(NBTTagCompound data) {
        field_145851_c = data.func_74762_e("x");
        field_145848_d = data.func_74762_e("y");
        field_145849_e = data.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound data) {
        // Only the position is saved here; Minecraft also writes the tile entity's registered "id"
        // name.
        data.func_74768_a("x", field_145851_c);
        data.func_74768_a("y", field_145848_d);
        data.func_74768_a("z", field_145849_e);
    }

    public void func_70296_d() {
    }

    public void func_145843_s() {
    }

    public void func_145829_t() {
    }
}
