/*
 * Stores fluids as long amounts in a cell item's NBT, with one FluidStackLong per fluid. The
 * constructor loads the fluids list once. Each change made through setStoredAmount rewrites the
 * whole list and notifies the save provider. The overridden hooks report amounts, free space and
 * room for new types in millibuckets, counted at 250 per cell byte. The cell's filter gives
 * priority to the fluids it lists and, when it is non-empty, limits what the cell accepts.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.me.storage;

import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IItemList;
import appeng.util.Platform;
import appeng.util.item.AEFluidStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fluids.Fluid;

import ua.caldalia.cubix_ae.me.storage.AbstractFluidCellInventory;

public class CustomFluidCellInventory extends AbstractFluidCellInventory implements ICustomHandlerFluidStorage {
    /**
     * For example, a 1024-byte cell holds 256000 mB.
     */
    private static final long MB_PER_BYTE = 250;
    private static final String FLUIDS_KEY = "fluids";

    private final ItemStack cellItem;
    private final ICustomFluidStorageCell cellType;
    private final ISaveProvider container;
    private final NBTTagCompound tagCompound;
    /**
     * This is the in-memory copy; it keeps the order in which entries were loaded and added.
     */
    private final List<FluidStackLong> fluids = new ArrayList<>();

    public CustomFluidCellInventory(ItemStack cellItem, ISaveProvider container) {
        this.cellItem = cellItem;
        this.cellType = (ICustomFluidStorageCell) cellItem.func_77973_b();
        this.container = container;
        this.tagCompound = Platform.openNbtData(cellItem);
        // Type 10 selects compound entries.
        final NBTTagList list = tagCompound.func_150295_c(FLUIDS_KEY, 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            final FluidStackLong stored = FluidStackLong.loadFluidStackFromNBT(list.func_150305_b(i));
            // Unreadable or empty entries are dropped here, so they disappear at the next save.
            if (stored != null && stored.amount > 0) fluids.add(stored);
        }
    }

    private void saveChanges() {
        final NBTTagList list = new NBTTagList();
        // Every change rewrites the full list, so the cost grows with the number of stored fluids.
        for (FluidStackLong stored : fluids) list.func_74742_a(stored.writeToNBT(new NBTTagCompound()));
        tagCompound.func_74782_a(FLUIDS_KEY, list);
        if (container != null) container.saveChanges(this);
    }

    private FluidStackLong find(Fluid fluid) {
        // Fluids are compared by identity, and the first match wins.
        for (FluidStackLong stored : fluids) if (stored.getFluid() == fluid) return stored;
        return null;
    }

    private List<Fluid> getFilter() {
        final List<Fluid> filter = cellType.getFilter(cellItem);
        // A null filter is treated as empty, which means the cell is unformatted.
        return filter == null ? new ArrayList<Fluid>() : filter;
    }

    @Override
    protected long getStoredAmount(IAEFluidStack stack) {
        final FluidStackLong stored = find(stack.getFluid());
        return stored == null ? 0 : stored.amount;
    }

    @Override
    protected void setStoredAmount(IAEFluidStack stack, long amount) {
        // A fluid not yet stored is appended. For a known fluid, an amount of zero or less removes
        // its entry and any other amount overwrites it.
        final FluidStackLong stored = find(stack.getFluid());
        if (stored == null) fluids.add(new FluidStackLong(stack.getFluid(), amount));
        else if (amount <= 0) fluids.remove(stored);
        else stored.amount = amount;
        saveChanges();
    }

    @Override
    protected long getFreeBytes() {
        // Both totals are in millibuckets, matching totalBytes.
        return totalBytes() - usedBytes();
    }

    @Override
    protected boolean canHoldNewType() {
        // For example, a cell that allows 5 types and already stores 5 fluids can take no new
        // fluid.
        return usedTypes() < totalTypes();
    }

    @Override
    public IItemList<IAEFluidStack> getAvailableItems(IItemList<IAEFluidStack> out) {
        for (FluidStackLong stored : fluids) {
            final IAEFluidStack stack = AEFluidStack.create(stored.original());
            // The stack size is set from the stored long amount.
            stack.setStackSize(stored.amount);
            out.add(stack);
        }
        return out;
    }

    @Override
    public boolean isPrioritized(IAEFluidStack input) {
        // Only fluids named in the filter get priority.
        return input != null && getFilter().contains(input.getFluid());
    }

    @Override
    public boolean canAccept(IAEFluidStack input) {
        // An unformatted cell accepts any non-null fluid.
        return input != null && (!isFormatted() || getFilter().contains(input.getFluid()));
    }

    @Override
    public long usedTypes() {
        return fluids.size();
    }

    @Override
    public long usedBytes() {
        long used = 0;
        // Used bytes here are millibuckets, not cell bytes.
        for (FluidStackLong stored : fluids) used += stored.amount;
        return used;
    }

    @Override
    public long totalBytes() {
        return cellType.getMaxBytes(cellItem) * MB_PER_BYTE;
    }

    @Override
    public long totalTypes() {
        return cellType.getMaxTypes(cellItem);
    }

    @Override
    public boolean isFormatted() {
        return !getFilter().isEmpty();
    }

    /**
     * 1 while a new fluid fits, 2 while only stored fluids can grow, 3 when full.
     */
    public int getStatusForCell() {
        // A cell with no free space reports 3 even while it has free type slots.
        if (getFreeBytes() <= 0) return 3;
        return canHoldNewType() ? 1 : 2;
    }
}
