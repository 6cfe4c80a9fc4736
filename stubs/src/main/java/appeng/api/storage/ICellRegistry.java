// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface ICellRegistry {
    void addCellHandler(ICellHandler h);

    boolean isCellHandled(ItemStack is);

    /** The first added handler whose isCell accepts the stack, or null. */
    ICellHandler getHandler(ItemStack is);

    IMEInventoryHandler getCellInventory(ItemStack is, ISaveProvider host, StorageChannel chan);

    /** What was added, in order (read by the start's report). */
    List<ICellHandler> getHandlers();
}
