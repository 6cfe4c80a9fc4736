/*
 * Defines the advanced essentia cell tiers, each with a suffix, capacity, rarity and idle AE
 * drain. It builds component and cell stacks whose damage is the tier's ordinal, so reordering the
 * constants changes which stack maps to which tier.
 */
package ua.caldalia.cubix_ae.integration.the.items;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.integration.the.ThEIntegration;

public enum EnumTEssentiaStorageTypes {
    Type_16M("16m", 16777216, EnumRarity.uncommon, 2.0),
    Type_64M("64m", 67108864, EnumRarity.rare, 2.5),
    Type_256M("256m", 268435456, EnumRarity.epic, 3.0),
    Type_1G("1g", 1073741824, EnumRarity.epic, 3.5);

    public final String suffix;
    /**
     * Capacity is in bytes. The cell handler stores 2 essentia per byte, so Type_16M holds
     * 33554432 essentia.
     */
    public final int capacity;
    public final EnumRarity rarity;
    public final String componentName;
    public final String cellName;
    public final double idleAEPowerDrain;
    /**
     * Every tier allows 12 aspects.
     */
    public final int maxStoredTypes = 12;

    EnumTEssentiaStorageTypes(String size, int capacity, EnumRarity rarity, double idleAEPowerDrain) {
        this.suffix = size;
        this.capacity = capacity;
        this.rarity = rarity;
        // The suffix, component name and cell name all take the same size string.
        this.componentName = size;
        this.cellName = size;
        this.idleAEPowerDrain = idleAEPowerDrain;
    }

    public ItemStack getComponent(int count) {
        return new ItemStack(ThEIntegration.ITEM_ESSENCE_STORAGE_COMPONENTS, count, ordinal());
    }

    public ItemStack getCell() {
        return new ItemStack(ThEIntegration.ITEM_ADV_ESSENTIA_CELL, 1, ordinal());
    }
}
