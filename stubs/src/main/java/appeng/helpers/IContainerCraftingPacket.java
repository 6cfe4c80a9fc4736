// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.helpers;

import net.minecraft.inventory.IInventory;

/** A container that a crafting packet (NEI recipe, crafting slot) works on. */
public interface IContainerCraftingPacket {
    IInventory getInventoryByName(String name);

    boolean useRealItems();
}
