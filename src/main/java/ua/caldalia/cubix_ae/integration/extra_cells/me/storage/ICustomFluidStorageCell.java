package ua.caldalia.cubix_ae.integration.extra_cells.me.storage;

import appeng.api.storage.ICellWorkbenchItem;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;

public interface ICustomFluidStorageCell extends ICellWorkbenchItem {
    ArrayList<Fluid> getFilter(final ItemStack p0);

    int getMaxTypes(ItemStack p0);

    int getMaxBytes(ItemStack p0);
}
