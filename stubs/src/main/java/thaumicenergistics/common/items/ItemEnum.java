// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public enum ItemEnum {
    STORAGE_CASING;

    private Item item;

    public ItemStack getStack() {
        if (item == null) item = new Item();
        return new ItemStack(item, 1, 0);
    }
}
