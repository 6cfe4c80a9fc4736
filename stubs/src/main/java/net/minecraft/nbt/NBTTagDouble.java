// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTBase.NBTPrimitive {
    final double data;

    public NBTTagDouble(double data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 6;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagDouble(data);
    }

    @Override
    public Number value() {
        return data;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeDouble(data);
    }
}
