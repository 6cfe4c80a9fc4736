/*
 * Describes a fluid storage cell item usable in the cell workbench, giving each stack a fluid
 * filter, a type limit and a byte capacity.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.me.storage;

import appeng.api.storage.ICellWorkbenchItem;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;

public interface ICustomFluidStorageCell extends ICellWorkbenchItem {
    ArrayList<Fluid> getFilter(final ItemStack stack);

    int getMaxTypes(ItemStack stack);

    int getMaxBytes(ItemStack stack);
}
