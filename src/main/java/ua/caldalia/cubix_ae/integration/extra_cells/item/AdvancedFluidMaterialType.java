/*
 * Lists the advanced fluid cell sizes with their kilobyte capacities and builds material stacks
 * whose damage is the constant's ordinal, so the order of the constants fixes the item metadata.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public enum AdvancedFluidMaterialType {
    Cell16M(16384),
    Cell64M(65536),
    Cell256M(262144),
    Cell1G(1048576);

    /**
     * Every size shares the same type count.
     */
    private static final int TYPES = 5;
    private static Item item;
    private final int kBytes;

    AdvancedFluidMaterialType(int kBytes) {
        this.kBytes = kBytes;
    }

    public static void setItem(Item materialItem) {
        // All constants share this one item, and stack() uses whatever was set last.
        item = materialItem;
    }

    public ItemStack stack(int size) {
        return new ItemStack(item, size, ordinal());
    }

    public int getkBytes() {
        return kBytes;
    }

    public int getTypes() {
        return TYPES;
    }
}
