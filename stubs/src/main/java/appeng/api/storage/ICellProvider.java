// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import java.util.List;

/** A machine that offers storage cells to the grid it is in. */
public interface ICellProvider {
    List<IMEInventoryHandler> getCellArray(StorageChannel channel);

    int getPriority();
}
