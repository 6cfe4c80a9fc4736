// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.inventory;

import java.util.Arrays;
import java.util.Iterator;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/** A row of stacks that tells its owner (may be null) of every change. */
public class AppEngInternalInventory implements IInventory, Iterable<ItemStack> {
    private final IAEAppEngInventory owner;
    private final ItemStack[] inv;
    private int maxStack = 64;

    public AppEngInternalInventory(IAEAppEngInventory owner, int size) {
        this.owner = owner;
        this.inv = new ItemStack[size];
    }

    public void setMaxStackSize(int s) {
        this.maxStack = s;
    }

    public int func_70302_i_() {
        return this.inv.length;
    }

    public ItemStack func_70301_a(int slot) {
        return this.inv[slot];
    }

    public ItemStack func_70298_a(int slot, int qty) {
        final ItemStack is = this.inv[slot];
        if (is == null) return null;
        final ItemStack split;
        if (is.field_77994_a <= qty) {
            split = is;
            this.inv[slot] = null;
        } else {
            split = is.func_77979_a(qty);
        }
        this.changed(slot, InvOperation.decreaseStackSize, split, null);
        return split;
    }

    public void func_70299_a(int slot, ItemStack newStack) {
        final ItemStack old = this.inv[slot];
        this.inv[slot] = newStack;
        // The owner is given the whole old and new stacks, on either side; AE2 passes only the
        // count added or removed when both stacks hold the same item, and by default raises these
        // events on the server only.
        this.changed(slot, InvOperation.setInventorySlotContents, old, newStack);
    }

    private void changed(int slot, InvOperation op, ItemStack removed, ItemStack added) {
        if (this.owner == null) return;
        this.owner.onChangeInventory(this, slot, op, removed, added);
        this.owner.saveChanges();
    }

    public int func_70297_j_() {
        return this.maxStack;
    }

    public void func_70296_d() {
        this.changed(-1, InvOperation.markDirty, null, null);
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    /** Saves the stacks as a compound under name, one entry "#slot" per filled slot. */
    public void writeToNBT(NBTTagCompound data, String name) {
        final NBTTagCompound c = new NBTTagCompound();
        for (int i = 0; i < this.inv.length; i++) {
            if (this.inv[i] == null) continue;
            final NBTTagCompound s = new NBTTagCompound();
            this.inv[i].func_77955_b(s);
            c.func_74782_a("#" + i, s);
        }
        data.func_74782_a(name, c);
    }

    public void readFromNBT(NBTTagCompound data, String name) {
        final NBTTagCompound c = data.func_74775_l(name);
        for (int i = 0; i < this.inv.length; i++) {
            this.inv[i] = c.func_74764_b("#" + i) ? ItemStack.func_77949_a(c.func_74775_l("#" + i)) : null;
        }
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(this.inv).iterator();
    }
}
