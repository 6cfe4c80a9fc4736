// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import cpw.mods.fml.relauncher.Side;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetHandler;

/**
 * Both sides run in one process: a packet sent to the server is posted at once as a ServerCustomPacketEvent to the
 * objects registered here, one sent to players as a ClientCustomPacketEvent (there is one client, whatever player is
 * named). The receiver gets a copy of the payload, and the effective side is switched while it runs.
 */
public class FMLEventChannel {
    /** The server's handler of the client's connection (a NetHandlerPlayServer), given to server-bound packets. */
    public static INetHandler serverHandler;
    /** The client's handler of its connection, given to client-bound packets. */
    public static INetHandler clientHandler;
    private final String name;
    private final EventBus bus = new EventBus();

    public FMLEventChannel(String name) {
        this.name = name;
    }

    public void register(Object target) {
        bus.register(target);
    }

    public void sendToServer(FMLProxyPacket packet) {
        deliver(Side.SERVER, new FMLNetworkEvent.ServerCustomPacketEvent(copy(packet, serverHandler)));
    }

    public void sendTo(FMLProxyPacket packet, EntityPlayerMP player) {
        toClient(packet);
    }

    public void sendToAll(FMLProxyPacket packet) {
        toClient(packet);
    }

    public void sendToAllAround(FMLProxyPacket packet, NetworkRegistry.TargetPoint point) {
        toClient(packet);
    }

    public void sendToDimension(FMLProxyPacket packet, int dimensionId) {
        toClient(packet);
    }

    private void toClient(FMLProxyPacket packet) {
        deliver(Side.CLIENT, new FMLNetworkEvent.ClientCustomPacketEvent(copy(packet, clientHandler)));
    }

    private FMLProxyPacket copy(FMLProxyPacket packet, INetHandler handler) {
        FMLProxyPacket copy = new FMLProxyPacket(packet.payload().copy(), name);
        copy.setHandler(handler);
        return copy;
    }

    private void deliver(Side side, Event event) {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side before = fml.effectiveSide;
        fml.effectiveSide = side;
        try {
            bus.post(event);
        } finally {
            fml.effectiveSide = before;
        }
    }
}
