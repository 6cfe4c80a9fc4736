// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.inventory.IInventory;

/** A ghost slot of a pattern's crafting grid. */
public class SlotFakeCraftingMatrix extends SlotFake {
    public SlotFakeCraftingMatrix(IInventory inv, int idx, int x, int y) {
        super(inv, idx, x, y);
    }
}
