// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.sync.packets;

import appeng.api.storage.data.IAEItemStack;
import appeng.core.sync.AppEngPacket;

/** A click on a pattern terminal's result slot: get the item (into the inventory when shift is held). */
public class PacketPatternSlot extends AppEngPacket {
    public final IAEItemStack slotItem;
    public final boolean shift;

    public PacketPatternSlot(IAEItemStack slotItem, boolean shift) {
        this.slotItem = slotItem;
        this.shift = shift;
    }
}
