// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.item;

import java.util.Objects;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

/** Item, size, damage and tag. */
public final class ItemStack {
    public int field_77994_a;
    public NBTTagCompound field_77990_d;
    private Item item;
    private int damage;

    public ItemStack(Block block) {
        this(block, 1, 0);
    }

    public ItemStack(Block block, int size, int damage) {
        this(Item.func_150898_a(block), size, damage);
    }

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage < 0 ? 0 : damage;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    public boolean func_77984_f() {
        return item.func_77612_l() > 0 && !item.field_77787_bX;
    }

    public int func_77958_k() {
        return item.func_77612_l();
    }

    public int func_77976_d() {
        return item.field_77777_bU;
    }

    public boolean func_77942_o() {
        return field_77990_d != null;
    }

    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.field_77990_d = tag;
    }

    public ItemStack func_77946_l() {
        ItemStack c = new ItemStack(item, field_77994_a, damage);
        if (field_77990_d != null) c.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        return c;
    }

    public ItemStack func_77979_a(int count) {
        ItemStack part = func_77946_l();
        // The part is capped at this stack's size here, so asking 10 of a stack of 4 gives 4 and
        // leaves 0; Minecraft takes the full count and can leave a negative size.
        part.field_77994_a = Math.min(count, field_77994_a);
        field_77994_a -= part.field_77994_a;
        return part;
    }

    /** Same item and damage (size and tag not compared). */
    public boolean func_77969_a(ItemStack other) {
        return other != null && item == other.item && damage == other.damage;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return Objects.equals(a.field_77990_d, b.field_77990_d);
    }

    /** Same item, size, damage and tag (both null counts as equal). */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.field_77994_a == b.field_77994_a && a.func_77969_a(b) && func_77970_a(a, b);
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) item.id);
        // Count is written as an int here; Minecraft writes it as a byte.
        tag.func_74768_a("Count", field_77994_a);
        tag.func_74777_a("Damage", (short) damage);
        if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d);
        return tag;
    }

    public static ItemStack func_77949_a(NBTTagCompound tag) {
        Item item = Item.byId(tag.func_74765_d("id"));
        if (item == null || !tag.func_74764_b("id")) return null;
        ItemStack s = new ItemStack(item, tag.func_74762_e("Count"), tag.func_74765_d("Damage"));
        if (tag.func_74764_b("tag")) s.field_77990_d = tag.func_74775_l("tag");
        return s;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + item + "@" + damage;
    }
}
