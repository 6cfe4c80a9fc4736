// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** The owner of an {@link AppEngInternalInventory}: told of each change. */
public interface IAEAppEngInventory {
    void saveChanges();

    void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack);
}
