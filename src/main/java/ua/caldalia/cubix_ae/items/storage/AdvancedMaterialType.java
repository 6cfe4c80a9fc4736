/*
 * Names the advanced storage cell material sizes and builds stacks of the shared material item
 * with the constant's ordinal as damage, so setItem must run first and the order of the constants
 * fixes the metadata.
 */
package ua.caldalia.cubix_ae.items.storage;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public enum AdvancedMaterialType {
    Cell64M,
    Cell256M,
    Cell1G;

    private static Item item;

    public static void setItem(Item materialItem) {
        item = materialItem;
    }

    public ItemStack stack(int size) {
        return new ItemStack(item, size, ordinal());
    }
}
