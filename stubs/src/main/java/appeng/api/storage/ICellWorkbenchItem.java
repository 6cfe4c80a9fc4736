// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import appeng.api.config.FuzzyMode;

public interface ICellWorkbenchItem {
    boolean isEditable(ItemStack is);

    IInventory getUpgradesInventory(ItemStack is);

    IInventory getConfigInventory(ItemStack is);

    FuzzyMode getFuzzyMode(ItemStack is);

    void setFuzzyMode(ItemStack is, FuzzyMode fzMode);
}
