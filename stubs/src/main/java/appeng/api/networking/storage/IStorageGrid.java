// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.storage;

import appeng.api.networking.IGridCache;
import appeng.api.storage.IStorageMonitorable;

/** getItemInventory: the cells of the grid's ICellProvider machines, by priority. */
public interface IStorageGrid extends IGridCache, IStorageMonitorable {
}
