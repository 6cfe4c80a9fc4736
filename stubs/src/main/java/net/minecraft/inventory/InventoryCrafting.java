// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** A width x height grid (slot = column + row * width); a change tells the container (func_75130_a). */
public class InventoryCrafting implements IInventory {
    private final ItemStack[] stacks;
    private final Container container;

    public InventoryCrafting(Container container, int width, int height) {
        this.container = container;
        this.stacks = new ItemStack[width * height];
    }

    @Override
    public int func_70302_i_() {
        return stacks.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack s = stacks[slot];
        if (s == null) return null;
        ItemStack taken;
        if (s.field_77994_a <= count) {
            taken = s;
            stacks[slot] = null;
        } else {
            taken = s.func_77979_a(count);
        }
        // A null container is skipped here and in func_70299_a; Minecraft's crafting grid calls
        // its container without checking for null.
        if (container != null) container.func_75130_a(this);
        return taken;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        stacks[slot] = stack;
        if (container != null) container.func_75130_a(this);
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public void func_70296_d() {
    }
}
