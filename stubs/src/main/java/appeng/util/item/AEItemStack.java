// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util.item;

import java.util.Objects;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import appeng.api.storage.data.IAEItemStack;

/** An item, damage and tag with a long size; equals and hashCode look at the type only. */
public final class AEItemStack implements IAEItemStack {
    private final Item item;
    private final int damage;
    private final NBTTagCompound tag;
    /**
     * Only the size is kept; the Applied Energistics 2 stack also carries a craftable flag and a
     * requestable count.
     */
    private long stackSize;

    private AEItemStack(Item item, int damage, NBTTagCompound tag, long size) {
        this.item = item;
        this.damage = damage;
        this.tag = tag;
        this.stackSize = size;
    }

    public static AEItemStack create(ItemStack is) {
        if (is == null || is.func_77973_b() == null) return null;
        final NBTTagCompound t = is.func_77978_p();
        return new AEItemStack(is.func_77973_b(), is.func_77960_j(), t == null ? null : (NBTTagCompound) t.func_74737_b(), is.field_77994_a);
    }

    /** Reads what writeToNBT wrote: the item stack and the long size under "Cnt". */
    public static IAEItemStack loadItemStackFromNBT(NBTTagCompound data) {
        final AEItemStack st = data == null ? null : create(ItemStack.func_77949_a(data));
        if (st != null) st.stackSize = data.func_74763_f("Cnt");
        return st;
    }

    @Override
    public void writeToNBT(NBTTagCompound data) {
        this.getItemStack().func_77955_b(data);
        data.func_74772_a("Cnt", this.stackSize);
    }

    /** The stack, its size cut to an int. */
    @Override
    public ItemStack getItemStack() {
        final ItemStack is = new ItemStack(this.item, (int) Math.min(Integer.MAX_VALUE, this.stackSize), this.damage);
        if (this.tag != null) is.func_77982_d((NBTTagCompound) this.tag.func_74737_b());
        return is;
    }

    @Override
    public Item getItem() {
        return this.item;
    }

    @Override
    public void add(IAEItemStack option) {
        if (option != null) this.stackSize += option.getStackSize();
    }

    @Override
    public long getStackSize() {
        return this.stackSize;
    }

    @Override
    public IAEItemStack setStackSize(long size) {
        this.stackSize = size;
        return this;
    }

    @Override
    public IAEItemStack copy() {
        return new AEItemStack(this.item, this.damage, this.tag, this.stackSize);
    }

    @Override
    public boolean equals(Object o) {
        // Only another AEItemStack can be equal here; the Applied Energistics 2 class also matches
        // a plain ItemStack with the same item, damage and tag.
        if (!(o instanceof AEItemStack)) return false;
        final AEItemStack b = (AEItemStack) o;
        return this.item == b.item && this.damage == b.damage && Objects.equals(this.tag, b.tag);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.item) * 31 + this.damage;
    }

    @Override
    public String toString() {
        return this.stackSize + "x" + this.item + "@" + this.damage;
    }
}
