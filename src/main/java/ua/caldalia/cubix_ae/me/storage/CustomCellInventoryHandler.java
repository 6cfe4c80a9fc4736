/*
 * Handler for a CustomCellInventory. It passes every call through the generic handler and also
 * returns the cell inventory and its fill status.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.storage.ICellInventory;
import appeng.api.storage.ICellInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;

public class CustomCellInventoryHandler extends CustomMEInventoryHandler<IAEItemStack> implements ICellInventoryHandler {
    private final CustomCellInventory cellInv;

    CustomCellInventoryHandler(CustomCellInventory cellInv) {
        super(cellInv, StorageChannel.ITEMS);
        this.cellInv = cellInv;
    }

    @Override
    public ICellInventory getCellInv() {
        return cellInv;
    }

    /**
     * Returns the cell's 1, 2 or 3 fill status without change.
     */
    public int getStatusForCell() {
        return cellInv.getStatusForCell();
    }
}
