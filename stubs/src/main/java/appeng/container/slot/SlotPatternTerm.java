// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;

import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IStorageMonitorable;
import appeng.helpers.IContainerCraftingPacket;

/**
 * The result slot of a pattern terminal (on in crafting mode): it only shows the result; a click asks the
 * server for the item by a PacketPatternSlot.
 */
public class SlotPatternTerm extends SlotCraftingTerm {
    private final IOptionalSlotHost host;
    private final int group;

    public SlotPatternTerm(EntityPlayer player, BaseActionSource mySrc, IEnergySource energySrc, IStorageMonitorable storage,
            IInventory cMatrix, IInventory secondMatrix, IInventory output, int x, int y, IOptionalSlotHost h, int groupNumber,
            IContainerCraftingPacket c) {
        super(player, mySrc, energySrc, storage, cMatrix, secondMatrix, output, x, y, c);
        this.host = h;
        this.group = groupNumber;
    }

    @Override
    public boolean isEnabled() {
        return this.host == null || this.host.isSlotEnabled(this.group);
    }

    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return false;
    }
}
