// Stand-in for ExtraCells: plain, only what CubixAE calls.
package extracells.util.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** An inventory of a fixed number of slots, each holding up to stackLimit items; the name is not shown here. */
public class ECPrivateInventory implements IInventory {
    public ItemStack[] slots;
    private final int stackLimit;

    public ECPrivateInventory(String customName, int size, int stackLimit) {
        this.slots = new ItemStack[size];
        this.stackLimit = stackLimit;
    }

    @Override
    public int func_70302_i_() {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slots[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack stack = slots[slot];
        if (stack == null) return null;
        ItemStack taken = stack.func_77979_a(count);
        if (stack.field_77994_a <= 0) slots[slot] = null;
        func_70296_d();
        return taken;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (stack != null && stack.field_77994_a > stackLimit) stack.field_77994_a = stackLimit;
        slots[slot] = stack;
        func_70296_d();
    }

    @Override
    public int func_70297_j_() {
        return stackLimit;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public void func_70296_d() {
    }
}
