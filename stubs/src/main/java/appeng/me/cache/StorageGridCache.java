// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.cache;

import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.Grid;

public class StorageGridCache implements IStorageGrid {
    private final NetworkMonitor<IAEItemStack> items;
    private final NetworkMonitor<IAEFluidStack> fluids;

    public StorageGridCache(Grid grid) {
        this.items = new NetworkMonitor<IAEItemStack>(grid, StorageChannel.ITEMS);
        this.fluids = new NetworkMonitor<IAEFluidStack>(grid, StorageChannel.FLUIDS);
    }

    @Override
    public IMEMonitor<IAEItemStack> getItemInventory() {
        return this.items;
    }

    @Override
    public IMEMonitor<IAEFluidStack> getFluidInventory() {
        return this.fluids;
    }
}
