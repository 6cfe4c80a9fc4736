// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.items.contents;

import net.minecraft.item.ItemStack;

import appeng.tile.inventory.AppEngInternalInventory;
import appeng.util.Platform;

/** The 63 filter slots of a storage cell, kept in the cell's tag under "list". */
public class CellConfig extends AppEngInternalInventory {
    private final ItemStack is;

    public CellConfig(ItemStack is) {
        super(null, 63);
        this.is = is;
        this.readFromNBT(Platform.openNbtData(is), "list");
    }

    @Override
    public void func_70299_a(int slot, ItemStack newStack) {
        super.func_70299_a(slot, newStack);
        this.writeToNBT(Platform.openNbtData(this.is), "list");
    }

    @Override
    public void func_70296_d() {
        this.writeToNBT(Platform.openNbtData(this.is), "list");
    }
}
