// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import appeng.api.storage.data.IAEItemStack;

public interface IStorageMonitorable {
    IMEMonitor<IAEItemStack> getItemInventory();
}
