// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.items;

import appeng.api.AEApi;
import appeng.api.storage.ICellHandler;

import net.minecraft.item.Item;

/** An essentia storage cell; the item is its own AE2 cell handler and registers itself as one. */
public abstract class ItemEssentiaCell extends Item implements ICellHandler {
    public ItemEssentiaCell() {
        AEApi.instance().registries().cell().addCellHandler(this);
    }
}
