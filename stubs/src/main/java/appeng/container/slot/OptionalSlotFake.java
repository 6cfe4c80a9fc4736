// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.inventory.IInventory;

/** A ghost slot that is on only while its host enables its group. */
public class OptionalSlotFake extends SlotFake {
    private final IOptionalSlotHost host;
    private final int group;

    public OptionalSlotFake(IInventory inv, IOptionalSlotHost host, int idx, int x, int y, int offX, int offY, int group) {
        super(inv, idx, x + offX * 18, y + offY * 18);
        this.host = host;
        this.group = group;
    }

    @Override
    public boolean isEnabled() {
        return this.host == null || this.host.isSlotEnabled(this.group);
    }

    /** Whether the GUI draws the slot while it is off. */
    public void setRenderDisabled(boolean render) {
    }
}
