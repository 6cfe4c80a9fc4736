// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;

public interface IStorageHelper {
    IAEItemStack createItemStack(ItemStack is);

    IAEFluidStack createFluidStack(FluidStack is);

    IItemList<IAEItemStack> createItemList();
}
