package ua.caldalia.cubix_ae.items.storage;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * The components of the big item cells; the damage of an advanced material stack is the ordinal.
 */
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
