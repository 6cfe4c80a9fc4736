/*
 * An item storage cell of fixed kilobyte size, described to AE2 through ICustomStorageCell. Byte
 * capacity, bytes per type and idle drain all come from the size given at construction. The cell
 * holds up to 63 types and blacklists nothing. It cannot be stored inside a storage cell, has a
 * config inventory but no upgrades, and keeps one fixed fuzzy mode.
 */
package ua.caldalia.cubix_ae.items.storage;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.data.IAEItemStack;
import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;
import appeng.items.contents.CellConfig;

import java.util.EnumSet;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.me.storage.ICustomStorageCell;

public class ItemAdvancedStorageCell extends AEBaseItem implements ICustomStorageCell {
    private static final int TOTAL_TYPES = 63;
    private static final int BYTES_PER_KILOBYTE = 1024;
    private static final int TYPE_BYTES_PER_KILOBYTE = 8;

    private final long kBytes;
    private final double idleDrain;

    public ItemAdvancedStorageCell(AdvancedMaterialType component, long kBytes) {
        this.kBytes = kBytes;
        // half an AE per tick for every fourfold size step, counted from a 1k cell
        this.idleDrain = 0.5 * (1 + Math.log(kBytes) / Math.log(4));
        setFeature(EnumSet.of(AEFeature.StorageCells));
        func_77625_d(1);
        func_77655_b(getClass().getSimpleName() + component.name());
    }

    @Override
    public boolean isBlackListed(ItemStack cellItem, IAEItemStack requestedAddition) {
        return false;
    }

    @Override
    public double getIdleDrain() {
        return idleDrain;
    }

    @Override
    public boolean isStorageCell(ItemStack stack) {
        return true;
    }

    @Override
    public int getBytesPerType(ItemStack cellItem) {
        // For example, 65536 kB costs 524288 bytes per type.
        return (int) (kBytes * TYPE_BYTES_PER_KILOBYTE);
    }

    @Override
    @Deprecated
    public int BytePerType(ItemStack cellItem) {
        // Delegates so that both names always agree.
        return getBytesPerType(cellItem);
    }

    @Override
    public boolean storableInStorageCell() {
        return false;
    }

    @Override
    public int getTotalTypes(ItemStack cellItem) {
        return TOTAL_TYPES;
    }

    @Override
    public int getBytes(ItemStack cellItem) {
        // 1048576 kB gives 1073741824 bytes. The int result fits only for sizes up to 2097151 kB.
        return (int) (kBytes * BYTES_PER_KILOBYTE);
    }

    @Override
    public boolean isEditable(ItemStack is) {
        return false;
    }

    @Override
    public IInventory getUpgradesInventory(ItemStack is) {
        return null;
    }

    @Override
    public IInventory getConfigInventory(ItemStack is) {
        return new CellConfig(is);
    }

    @Override
    public FuzzyMode getFuzzyMode(ItemStack is) {
        // The mode is always IGNORE_ALL, and setFuzzyMode does nothing, so it cannot be changed.
        return FuzzyMode.IGNORE_ALL;
    }

    @Override
    public void setFuzzyMode(ItemStack is, FuzzyMode fzMode) {
    }
}
