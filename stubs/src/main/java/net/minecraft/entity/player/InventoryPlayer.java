// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** 36 main slots; the held item is main slot field_70461_c (0-8). */
public class InventoryPlayer implements IInventory {
    public final ItemStack[] field_70462_a = new ItemStack[36];
    public int field_70461_c;
    public final EntityPlayer field_70458_d;
    private ItemStack held;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    /** The stack held by the mouse. */
    public ItemStack func_70445_o() {
        return held;
    }

    public void func_70437_b(ItemStack stack) {
        this.held = stack;
    }

    /** Fills stacks of the same kind, then empty slots; takes what fits out of the stack. True if any went in. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) return false;
        int before = stack.field_77994_a;
        for (int pass = 0; pass < 2 && stack.field_77994_a > 0; pass++) {
            for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
                ItemStack in = field_70462_a[i];
                if (pass == 0 && in != null && in.func_77969_a(stack) && ItemStack.func_77970_a(in, stack)) {
                    int move = Math.min(stack.field_77994_a, in.func_77976_d() - in.field_77994_a);
                    if (move > 0) {
                        in.field_77994_a += move;
                        stack.field_77994_a -= move;
                    }
                } else if (pass == 1 && in == null) {
                    ItemStack put = stack.func_77946_l();
                    put.field_77994_a = Math.min(stack.field_77994_a, stack.func_77976_d());
                    field_70462_a[i] = put;
                    stack.field_77994_a -= put.field_77994_a;
                }
            }
        }
        return stack.field_77994_a < before;
    }

    @Override
    public int func_70302_i_() {
        // Only the 36 main slots are counted here, while Minecraft's player inventory also counts
        // its four armor slots, giving 40.
        return field_70462_a.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return field_70462_a[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack s = field_70462_a[slot];
        if (s == null) return null;
        if (s.field_77994_a <= count) {
            field_70462_a[slot] = null;
            return s;
        }
        return s.func_77979_a(count);
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        field_70462_a[slot] = stack;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    /**
     * This does nothing here, while Minecraft marks the inventory as changed.
     */
    @Override
    public void func_70296_d() {
    }
}
