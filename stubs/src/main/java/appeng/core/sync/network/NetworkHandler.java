// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.sync.network;

import net.minecraft.client.Minecraft;

import appeng.core.sync.AppEngPacket;

/** AE2's channel; client and server share one process here, so a packet is handled as it is sent. */
public class NetworkHandler {
    public static final NetworkHandler instance = new NetworkHandler();

    /** The server handles the packet for the client's player. */
    public void sendToServer(AppEngPacket message) {
        message.serverPacketData(null, message, Minecraft.func_71410_x().field_71439_g);
    }
}
