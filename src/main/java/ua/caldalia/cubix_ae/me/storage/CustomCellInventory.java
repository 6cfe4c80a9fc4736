/*
 * Keeps a cell's items in its stack's NBT: a count under "types" and one compound per kind under
 * "item0", "item1", and so on. The first access loads these into an item list. Under MODULATE,
 * inject and extract change that list, then saveChanges rewrites the NBT and tells the save
 * provider. Space is counted in bytes: each kind costs a fixed number of bytes, and items cost one
 * byte per eight, rounded up. The constructor is private, and getCell wraps each new instance in a
 * CustomCellInventoryHandler.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ICellInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class CustomCellInventory implements ICellInventory {
    /**
     * Items are packed eight to a byte, and a partly filled byte counts as used.
     */
    private static final int ITEMS_PER_BYTE = 8;
    private static final String TYPES_KEY = "types";
    private static final String ITEM_KEY = "item";

    private final ItemStack cellItem;
    private final ICustomStorageCell cellType;
    private final ISaveProvider container;
    private final NBTTagCompound tagCompound;
    /**
     * Null until getCellItems first runs. A kind drained to 0 stays in the list until the next
     * load, so checks test for size <= 0 as well as null.
     */
    private IItemList<IAEItemStack> cellItems;
    /**
     * Both totals are summed from NBT on first load and recomputed by every saveChanges.
     */
    private long storedItemCount;
    private int storedItemTypes;

    private CustomCellInventory(ItemStack cellItem, ISaveProvider container) {
        this.cellItem = cellItem;
        // The cast needs an item that passed isCell, and getCell checks that first.
        this.cellType = (ICustomStorageCell) cellItem.func_77973_b();
        this.container = container;
        this.tagCompound = Platform.openNbtData(cellItem);
    }

    public static boolean isCell(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ICustomStorageCell
                && ((ICustomStorageCell) stack.func_77973_b()).isStorageCell(stack);
    }

    public static IMEInventoryHandler<IAEItemStack> getCell(ItemStack stack, ISaveProvider container) {
        return isCell(stack) ? new CustomCellInventoryHandler(new CustomCellInventory(stack, container)) : null;
    }

    private IItemList<IAEItemStack> getCellItems() {
        // Loads only once. Unreadable entries and entries with size <= 0 are skipped and are not
        // counted.
        if (cellItems == null) {
            cellItems = AEApi.instance().storage().createItemList();
            final int types = tagCompound.func_74762_e(TYPES_KEY);
            for (int i = 0; i < types; i++) {
                final IAEItemStack stored = AEItemStack.loadItemStackFromNBT(tagCompound.func_74775_l(ITEM_KEY + i));
                if (stored != null && stored.getStackSize() > 0) {
                    cellItems.add(stored);
                    storedItemCount += stored.getStackSize();
                    storedItemTypes++;
                }
            }
        }
        return cellItems;
    }

    private void saveChanges() {
        // The old count is read first so that keys left over from a longer list can be removed.
        final int oldTypes = tagCompound.func_74762_e(TYPES_KEY);
        int types = 0;
        long count = 0;
        for (IAEItemStack stored : cellItems) {
            // Skipped entries do not take an index, so keys stay contiguous. With A(5), B(0), C(3)
            // and an old count of 3, this writes item0=A and item1=C, removes item2 and stores 2
            // types.
            if (stored.getStackSize() <= 0) continue;
            final NBTTagCompound itemTag = new NBTTagCompound();
            stored.writeToNBT(itemTag);
            tagCompound.func_74782_a(ITEM_KEY + types, itemTag);
            count += stored.getStackSize();
            types++;
        }
        for (int i = types; i < oldTypes; i++) tagCompound.func_82580_o(ITEM_KEY + i);
        tagCompound.func_74768_a(TYPES_KEY, types);
        storedItemTypes = types;
        storedItemCount = count;
        // With no container, only the stack's own NBT changes.
        if (container != null) container.saveChanges(this);
    }

    @Override
    public IAEItemStack injectItems(IAEItemStack input, Actionable mode, BaseActionSource src) {
        if (input == null || input.getStackSize() == 0) return null;
        // A blacklisted stack or a cell that still holds items is handed back whole.
        if (cellType.isBlackListed(cellItem, input) || isFilledCell(input.getItemStack())) return input;

        final IAEItemStack stored = getCellItems().findPrecise(input);
        final boolean newType = stored == null || stored.getStackSize() <= 0;
        long room = getRemainingItemCount();
        if (newType) {
            if (!canHoldNewItem()) return input;
            // A new kind first uses up its type bytes, counted as items. With 8 bytes per type, 64
            // items of room go.
            room -= (long) getBytesPerType() * ITEMS_PER_BYTE;
        }
        if (room <= 0) return input;

        final long taken = Math.min(room, input.getStackSize());
        if (mode == Actionable.MODULATE) {
            // A kind drained to 0 is still found, so it goes to the else branch and is not added
            // twice.
            if (stored == null) {
                final IAEItemStack added = input.copy();
                added.setStackSize(taken);
                // cellItems is already loaded, because getCellItems ran above.
                cellItems.add(added);
            } else {
                stored.setStackSize(stored.getStackSize() + taken);
            }
            saveChanges();
        }
        if (taken == input.getStackSize()) return null;
        final IAEItemStack rest = input.copy();
        rest.setStackSize(input.getStackSize() - taken);
        return rest;
    }

    /** A storage cell that holds anything, unless its item says it may be stored; AE2's cells refuse it too. */
    private static boolean isFilledCell(ItemStack stack) {
        if (stack.func_77973_b() instanceof ICustomStorageCell && ((ICustomStorageCell) stack.func_77973_b()).storableInStorageCell()) return false;
        // No save provider is passed. A stack that is not a cell gives null and is accepted.
        final IMEInventoryHandler<IAEItemStack> cell = AEApi.instance().registries().cell().getCellInventory(stack, null, StorageChannel.ITEMS);
        return cell != null && cell.getAvailableItems(AEApi.instance().storage().createItemList()).size() > 0;
    }

    @Override
    public IAEItemStack extractItems(IAEItemStack request, Actionable mode, BaseActionSource src) {
        if (request == null) return null;
        final IAEItemStack stored = getCellItems().findPrecise(request);
        if (stored == null || stored.getStackSize() <= 0) return null;

        final long taken = Math.min(stored.getStackSize(), request.getStackSize());
        // The result copies the stored entry, so it carries the stored stack's data with the
        // amount taken.
        final IAEItemStack result = stored.copy();
        result.setStackSize(taken);
        if (mode == Actionable.MODULATE) {
            stored.setStackSize(stored.getStackSize() - taken);
            saveChanges();
        }
        return result;
    }

    @Override
    public IItemList<IAEItemStack> getAvailableItems(IItemList<IAEItemStack> out) {
        for (IAEItemStack stored : getCellItems()) {
            // Copies are added so the caller cannot change the cell's own entries.
            if (stored.getStackSize() > 0) out.add(stored.copy());
        }
        return out;
    }

    @Override
    public StorageChannel getChannel() {
        return StorageChannel.ITEMS;
    }

    @Override
    public double getIdleDrain() {
        return cellType.getIdleDrain();
    }

    private int getBytesPerType() {
        return cellType.getBytesPerType(cellItem);
    }

    private long getFreeBytes() {
        return cellType.getBytes(cellItem) - getUsedBytes();
    }

    private long getUsedBytes() {
        getCellItems();
        // The item bytes round up. Example: 1 type at 8 bytes each plus 10 items gives 8 + (10 +
        // 6) / 8 = 10 bytes used.
        return (long) storedItemTypes * getBytesPerType() + (storedItemCount + getUnusedItemCount()) / ITEMS_PER_BYTE;
    }

    private long getUnusedItemCount() {
        final long rest = storedItemCount % ITEMS_PER_BYTE;
        return rest == 0 ? 0 : ITEMS_PER_BYTE - rest;
    }

    private long getRemainingItemCount() {
        // The room left in the last partial byte is added. Example: 1024 bytes with the 10 used
        // above leaves 1014 free, so 1014 * 8 + 6 = 8118 items fit.
        final long remaining = getFreeBytes() * ITEMS_PER_BYTE + getUnusedItemCount();
        return remaining > 0 ? remaining : 0;
    }

    private boolean canHoldNewItem() {
        final long free = getFreeBytes();
        // The type bytes must fit, or exactly fit with a partial byte still open, and the cell's
        // type limit must not be reached.
        return (free > getBytesPerType() || (free == getBytesPerType() && getUnusedItemCount() > 0))
                && storedItemTypes < cellType.getTotalTypes(cellItem);
    }

    /**
     * 1 while a new type fits, 2 while only stored types can grow, 3 when full.
     */
    public int getStatusForCell() {
        if (canHoldNewItem()) return 1;
        if (getRemainingItemCount() > 0) return 2;
        return 3;
    }
}
