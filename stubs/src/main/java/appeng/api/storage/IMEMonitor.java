// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

public interface IMEMonitor<T extends IAEStack> extends IMEInventoryHandler<T> {
    IItemList<T> getStorageList();
}
