// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.tiles;

import net.minecraft.inventory.IInventory;

/** A terminal that keeps view cells (filters of its item list). */
public interface IViewCellStorage {
    IInventory getViewCellStorage();
}
