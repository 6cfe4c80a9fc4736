// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import net.minecraft.network.NetworkManager;

public class FMLNetworkEvent extends Event {
    public final NetworkManager manager;

    public FMLNetworkEvent(NetworkManager manager) {
        this.manager = manager;
    }

    public static class ServerCustomPacketEvent extends FMLNetworkEvent {
        public final FMLProxyPacket packet;

        public ServerCustomPacketEvent(FMLProxyPacket packet) {
            // The manager is always null in this stub, while FML passes the connection's network
            // manager.
            super(null);
            this.packet = packet;
        }
    }

    public static class ClientCustomPacketEvent extends FMLNetworkEvent {
        public final FMLProxyPacket packet;

        public ClientCustomPacketEvent(FMLProxyPacket packet) {
            super(null);
            this.packet = packet;
        }
    }

    public static class ServerConnectionFromClientEvent extends FMLNetworkEvent {
        public ServerConnectionFromClientEvent(NetworkManager manager) {
            super(manager);
        }
    }
}
