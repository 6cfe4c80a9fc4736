// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking;

import appeng.api.networking.events.MENetworkEvent;

public interface IGrid {
    /** Energy, storage, crafting and ticking: IEnergyGrid, IStorageGrid, ICraftingGrid, ITickManager. */
    <C extends IGridCache> C getCache(Class<? extends IGridCache> iface);

    /** Calls every @MENetworkEventSubscribe method of the grid's machines that takes this event. */
    MENetworkEvent postEvent(MENetworkEvent ev);
}
