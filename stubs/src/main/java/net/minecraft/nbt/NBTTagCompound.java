// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map of name to tag. Getters give 0 / "" / a fresh empty tag when the name is missing or of another type. */
public class NBTTagCompound extends NBTBase {
    final Map<String, NBTBase> map = new LinkedHashMap<>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : map.entrySet()) c.map.put(e.getKey(), e.getValue().func_74737_b());
        return c;
    }

    public boolean func_74764_b(String key) {
        return map.containsKey(key);
    }

    public void func_82580_o(String key) {
        map.remove(key);
    }

    public void func_74782_a(String key, NBTBase tag) {
        map.put(key, tag);
    }

    public void func_74757_a(String key, boolean v) {
        map.put(key, new NBTTagByte((byte) (v ? 1 : 0)));
    }

    public void func_74777_a(String key, short v) {
        map.put(key, new NBTTagShort(v));
    }

    public void func_74768_a(String key, int v) {
        map.put(key, new NBTTagInt(v));
    }

    public void func_74772_a(String key, long v) {
        map.put(key, new NBTTagLong(v));
    }

    public void func_74780_a(String key, double v) {
        map.put(key, new NBTTagDouble(v));
    }

    public void func_74778_a(String key, String v) {
        map.put(key, new NBTTagString(v));
    }

    private Number num(String key) {
        NBTBase t = map.get(key);
        return t instanceof NBTPrimitive ? ((NBTPrimitive) t).value() : 0;
    }

    public boolean func_74767_n(String key) {
        return num(key).byteValue() != 0;
    }

    public short func_74765_d(String key) {
        return num(key).shortValue();
    }

    public int func_74762_e(String key) {
        return num(key).intValue();
    }

    public long func_74763_f(String key) {
        return num(key).longValue();
    }

    public double func_74769_h(String key) {
        return num(key).doubleValue();
    }

    public String func_74779_i(String key) {
        NBTBase t = map.get(key);
        return t instanceof NBTTagString ? ((NBTTagString) t).data : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase t = map.get(key);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase t = map.get(key);
        if (!(t instanceof NBTTagList)) return new NBTTagList();
        NBTTagList l = (NBTTagList) t;
        return l.func_74745_c() > 0 && l.type != type ? new NBTTagList() : l;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : map.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static NBTTagCompound readCompound(DataInput in) throws IOException {
        NBTTagCompound c = new NBTTagCompound();
        // No nesting depth or size limit applies while reading here; Minecraft's reader tracks
        // both and rejects input that is too deep.
        for (byte id; (id = in.readByte()) != 0; ) {
            String key = in.readUTF();
            c.map.put(key, read(id, in));
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
