// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import net.minecraft.item.ItemStack;

import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

public interface IStorageHelper {
    IAEItemStack createItemStack(ItemStack is);

    IItemList<IAEItemStack> createItemList();
}
