// Stand-in for ExtraCells: plain, only what CubixAE calls.
package extracells.util.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A cell's fluid filter: one item per slot whose damage is the fluid id, kept in the cell's NBT
 * under "filter" + slot.
 */
public class ECFluidFilterInventory extends ECPrivateInventory {
    private final ItemStack cell;

    public ECFluidFilterInventory(String customName, int size, ItemStack cell) {
        super(customName, size, 1);
        this.cell = cell;
        NBTTagCompound tag = cell.func_77978_p();
        if (tag == null) return;
        for (int i = 0; i < size; i++)
            if (tag.func_74764_b("filter" + i)) slots[i] = ItemStack.func_77949_a(tag.func_74775_l("filter" + i));
    }

    @Override
    public void func_70296_d() {
        NBTTagCompound tag = cell.func_77978_p();
        if (tag == null) cell.func_77982_d(tag = new NBTTagCompound());
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) tag.func_82580_o("filter" + i);
            else tag.func_74782_a("filter" + i, slots[i].func_77955_b(new NBTTagCompound()));
        }
    }
}
