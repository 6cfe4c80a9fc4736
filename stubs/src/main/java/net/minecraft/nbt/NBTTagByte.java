// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTBase.NBTPrimitive {
    final byte data;

    public NBTTagByte(byte data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 1;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagByte(data);
    }

    @Override
    public Number value() {
        return data;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(data);
    }
}
