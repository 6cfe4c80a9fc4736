// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type (type 0 while empty). */
public class NBTTagList extends NBTBase {
    final List<NBTBase> list = new ArrayList<>();
    byte type;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList l = new NBTTagList();
        l.type = type;
        for (NBTBase t : list) l.list.add(t.func_74737_b());
        return l;
    }

    /**
     * A tag of another type is dropped silently here, while Minecraft prints a warning before
     * dropping it.
     */
    public void func_74742_a(NBTBase tag) {
        if (list.isEmpty()) type = tag.func_74732_a();
        else if (type != tag.func_74732_a()) return;
        list.add(tag);
    }

    public int func_74745_c() {
        return list.size();
    }

    public NBTTagCompound func_150305_b(int i) {
        NBTBase t = i >= 0 && i < list.size() ? list.get(i) : null;
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : type);
        out.writeInt(list.size());
        for (NBTBase t : list) t.write(out);
    }

    static NBTTagList readList(DataInput in) throws IOException {
        NBTTagList l = new NBTTagList();
        l.type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) l.list.add(read(l.type, in));
        return l;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && list.equals(((NBTTagList) o).list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        // Prints the plain list, while Minecraft puts each element's index before it.
        return list.toString();
    }
}
