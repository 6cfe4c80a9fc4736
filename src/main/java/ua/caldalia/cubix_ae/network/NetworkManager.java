/*
 * Opens an FML event-driven channel under the given name and subscribes this same object both to
 * the common FML event bus and to that channel, so login, connection and custom-packet events all
 * arrive here. Outgoing packets are turned into proxy packets with getProxy and sent through the
 * channel to all players, to one player, to an area, to a dimension, to the server, or to the
 * players that pass a per-chunk check. Incoming packets go to a client or a server IPacketHandler,
 * each built once in the constructor. A side whose handler could not be built drops its packets.
 */
package ua.caldalia.cubix_ae.network;

import appeng.core.sync.network.IPacketHandler;
import appeng.core.worlddata.WorldData;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerManager;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class NetworkManager
{

    private final FMLEventChannel eventChannel;
    private final String myChannelName;
    private final IPacketHandler clientHandler;
    private final IPacketHandler serveHandler;
    public static NetworkManager instance;

    public static final Map<Class<? extends CADefaultPacket>, CAPackets> REVERSE_LOOKUP = new HashMap();

    public NetworkManager(String channelName)
    {
        // The object is registered on the common FML bus here and on the new channel below, so its
        // @SubscribeEvent methods receive events from both sources.
        FMLCommonHandler.instance().bus().register(this);
        NetworkRegistry registry = NetworkRegistry.INSTANCE;

        this.myChannelName = channelName;
        this.eventChannel = registry.newEventDrivenChannel(this.myChannelName);
        this.eventChannel.register(this);

        // Both handlers are built once. Either may be null if its constructor threw, and the
        // packet methods then ignore that side.
        this.clientHandler = createClientSide();
        this.serveHandler = createServerSide();
    }

    @SubscribeEvent
    public void newConnection(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players trigger the send; other player types are skipped.
        if (event.player instanceof EntityPlayerMP) {
            WorldData.instance().dimensionData().sendToPlayer(null);
        }
    }

    public String getChannel() {
        return this.myChannelName;
    }

    public void sendToAll(CADefaultPacket message) {
        this.eventChannel.sendToAll(message.getProxy());
    }

    public void sendTo(CADefaultPacket message, EntityPlayerMP player) {
        this.eventChannel.sendTo(message.getProxy(), player);
    }

    public void sendToAllAround(CADefaultPacket message, NetworkRegistry.TargetPoint point) {
        this.eventChannel.sendToAllAround(message.getProxy(), point);
    }

    public void sendToDimension(CADefaultPacket message, int dimensionId) {
        this.eventChannel.sendToDimension(message.getProxy(), dimensionId);
    }

    public void sendToServer(CADefaultPacket message) {
        this.eventChannel.sendToServer(message.getProxy());
    }

    @SubscribeEvent
    public void serverPacket(FMLNetworkEvent.ServerCustomPacketEvent ev)
    {
        // The cast assumes the packet came in over a server play connection. The player passed on
        // is that handler's field_147369_b, and no network info is given.
        NetHandlerPlayServer h = (NetHandlerPlayServer)ev.packet.handler();
        if (this.serveHandler != null)
            this.serveHandler.onPacketData(null, ev.packet, h.field_147369_b);

    }

    @SubscribeEvent
    public void clientPacket(FMLNetworkEvent.ClientCustomPacketEvent ev)
    {
        // Client packets are dispatched with both the network info and the player left null.
        if (this.clientHandler != null)
            this.clientHandler.onPacketData(null, ev.packet, null);
    }

    @SubscribeEvent
    public void newConnection(FMLNetworkEvent.ServerConnectionFromClientEvent event)
    {
        // Runs for each incoming client connection and passes that connection's network manager to
        // sendToPlayer.
        WorldData.instance().dimensionData().sendToPlayer(event.manager);
    }

    private IPacketHandler createClientSide()
    {
        // Any Throwable, including errors raised while loading the handler class, is swallowed.
        // The method then yields null instead of failing construction.
        try {
            return new NetworkClientHandler();
        } catch (Throwable e) {
        }
        return null;
    }

    private IPacketHandler createServerSide()
    {
        try
        {
            return new NetworkServerHandler();
        }
        catch (Throwable e) {
        }
        return null;
    }

    public void sendToChunk(CADefaultPacket message, World world, int chunkX, int chunkZ)
    {
        // The cast to WorldServer means this must only be called with a server world. Each player
        // in field_72404_b receives the message when func_72694_a accepts that player for the
        // given chunk coordinates.
        PlayerManager playerManager = ((WorldServer)world).func_73040_p();
        Iterator iterator = MinecraftServer.func_71276_C().func_71203_ab().field_72404_b.iterator();
        while (iterator.hasNext()) {
            EntityPlayerMP player = (EntityPlayerMP)iterator.next();
            if (playerManager.func_72694_a(player, chunkX, chunkZ))
                sendTo(message, player);
        }
    }
}
