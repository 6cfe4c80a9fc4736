// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.inventory.IInventory;

/** A ghost output slot of a processing pattern. */
public class SlotPatternOutputs extends OptionalSlotFake {
    public SlotPatternOutputs(IInventory inv, IOptionalSlotHost host, int idx, int x, int y, int offX, int offY, int group) {
        super(inv, host, idx, x, y, offX, offY, group);
    }
}
