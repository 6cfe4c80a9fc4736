// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A tag; ids as in the saved format: 1 byte, 2 short, 3 int, 4 long, 6 double, 8 string, 9 list, 10 compound. */
public abstract class NBTBase {
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    static NBTBase read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new NBTTagByte(in.readByte());
            case 2: return new NBTTagShort(in.readShort());
            case 3: return new NBTTagInt(in.readInt());
            case 4: return new NBTTagLong(in.readLong());
            case 6: return new NBTTagDouble(in.readDouble());
            case 8: return new NBTTagString(in.readUTF());
            case 9: return NBTTagList.readList(in);
            case 10: return NBTTagCompound.readCompound(in);
            // Float (5), byte array (7) and int array (11) tags, which Minecraft reads, end in
            // this error here.
            default: throw new IOException("Unknown tag id " + id);
        }
    }

    /** Numeric tags: value as a number. */
    public abstract static class NBTPrimitive extends NBTBase {
        public abstract Number value();

        @Override
        public boolean equals(Object o) {
            return o instanceof NBTPrimitive && ((NBTPrimitive) o).func_74732_a() == func_74732_a() && value().equals(((NBTPrimitive) o).value());
        }

        @Override
        public int hashCode() {
            return value().hashCode();
        }

        @Override
        public String toString() {
            return String.valueOf(value());
        }
    }
}
