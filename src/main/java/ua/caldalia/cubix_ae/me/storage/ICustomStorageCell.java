/*
 * Contract a custom storage cell item fulfils on top of workbench support: which stacks it
 * refuses, its idle power drain, and its byte and type capacities per cell stack.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.storage.ICellWorkbenchItem;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.item.ItemStack;

public interface ICustomStorageCell extends ICellWorkbenchItem {
    public boolean isBlackListed(ItemStack cellItem, IAEItemStack requestedAddition);

    public double getIdleDrain();

    public boolean isStorageCell(ItemStack stack);

    public int getBytesPerType(ItemStack cellItem);

    @Deprecated
    public int BytePerType(ItemStack cellItem);

    public boolean storableInStorageCell();

    public int getTotalTypes(ItemStack cellItem);

    public int getBytes(ItemStack cellItem);
}
