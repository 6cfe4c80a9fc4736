// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.cache;

import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.Grid;

public class StorageGridCache implements IStorageGrid {
    /**
     * Only the item channel exists here; AE2 also keeps a fluid monitor.
     */
    private final NetworkMonitor<IAEItemStack> items;

    public StorageGridCache(Grid grid) {
        this.items = new NetworkMonitor<IAEItemStack>(grid, StorageChannel.ITEMS);
    }

    @Override
    public IMEMonitor<IAEItemStack> getItemInventory() {
        return this.items;
    }
}
