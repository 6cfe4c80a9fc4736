/*
 * Tells AE2 how to recognise and drive the custom fluid cells. Any item implementing
 * ICustomFluidStorageCell counts as a cell, and only the fluid channel gets a
 * CustomFluidCellInventory over the stack. Status is read from that inventory, and idle drain
 * comes from the cell's byte size.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.me.storage;

import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.StorageChannel;

import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.me.storage.CustomStorageCellHandler;

public class CustomFluidCellHandler extends CustomStorageCellHandler {
    @Override
    public boolean isCell(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ICustomFluidStorageCell;
    }

    @Override
    public IMEInventoryHandler<?> getCellInventory(ItemStack stack, ISaveProvider saveProvider, StorageChannel channel) {
        // For any other channel, or for a non-cell, the result is null.
        return channel == StorageChannel.FLUIDS && isCell(stack) ? new CustomFluidCellInventory(stack, saveProvider) : null;
    }

    @Override
    public int getStatusForCell(ItemStack stack, IMEInventory inventory) {
        // Any inventory not built by this handler reports status 0.
        return inventory instanceof CustomFluidCellInventory ? ((CustomFluidCellInventory) inventory).getStatusForCell() : 0;
    }

    /**
     * Half an AE per tick for every fourfold size step, counted from a 1k cell, as the item cells.
     */
    @Override
    public double cellIdleDrain(ItemStack stack, IMEInventory inventory) {
        final double kBytes = ((ICustomFluidStorageCell) stack.func_77973_b()).getMaxBytes(stack) / 1024.0;
        // For example, a cell of 16777216 bytes gives 16384 kB. log4 of 16384 is 7, so the drain
        // is 0.5 × 8 = 4.0. A 1024-byte cell gives 0.5.
        return 0.5 * (1 + Math.log(kBytes) / Math.log(4));
    }
}
