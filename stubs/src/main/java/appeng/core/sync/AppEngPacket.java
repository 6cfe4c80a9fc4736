// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.sync;

import net.minecraft.entity.player.EntityPlayer;

import appeng.core.sync.network.INetworkInfo;

/** An AE2 packet; the side it is sent to runs its handler. */
public abstract class AppEngPacket {
    public void serverPacketData(INetworkInfo manager, AppEngPacket packet, EntityPlayer player) {
    }
}
