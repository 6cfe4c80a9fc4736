// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.tiles;

import net.minecraft.inventory.IInventory;

public interface ISegmentedInventory {
    IInventory getInventoryByName(String name);
}
