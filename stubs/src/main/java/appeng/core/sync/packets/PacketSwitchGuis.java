// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.sync.packets;

import net.minecraft.entity.player.EntityPlayer;

import appeng.container.AEBaseContainer;
import appeng.container.ContainerOpenContext;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.GuiBridge;
import appeng.core.sync.network.INetworkInfo;
import appeng.util.Platform;

/** Opens another GUI on the host of the player's open AE2 GUI. */
public class PacketSwitchGuis extends AppEngPacket {
    private final GuiBridge newGui;

    public PacketSwitchGuis(GuiBridge newGui) {
        this.newGui = newGui;
    }

    @Override
    public void serverPacketData(INetworkInfo manager, AppEngPacket packet, EntityPlayer player) {
        if (!(player.field_71070_bA instanceof AEBaseContainer)) return;
        final ContainerOpenContext context = ((AEBaseContainer) player.field_71070_bA).getOpenContext();
        if (context != null) Platform.openGUI(player, context.getTile(), context.getSide(), this.newGui);
    }
}
