// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.inventory;

import appeng.api.storage.ISaveProvider;

import net.minecraft.item.ItemStack;

/** The stock essentia cell's inventory; CubixAE only creates it for cells that are not its own. */
public class HandlerItemEssentiaCell {
    public HandlerItemEssentiaCell(ItemStack cellStack, ISaveProvider saveProvider) {
    }
}
