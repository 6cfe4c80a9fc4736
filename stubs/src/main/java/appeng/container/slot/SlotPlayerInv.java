// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.inventory.IInventory;

/** A slot of the player's main inventory. */
public class SlotPlayerInv extends AppEngSlot {
    public SlotPlayerInv(IInventory inv, int idx, int x, int y) {
        super(inv, idx, x, y);
    }
}
