/*
 * Decodes a server-bound custom packet. The payload starts with an int id that selects a CAPackets
 * entry; that entry parses the rest of the buffer into a CADefaultPacket, which then runs its own
 * server logic with the sending player.
 */
package ua.caldalia.cubix_ae.network;

import appeng.core.AELog;
import appeng.core.sync.network.INetworkInfo;
import appeng.core.sync.network.IPacketHandler;

import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.InvocationTargetException;

import net.minecraft.entity.player.EntityPlayer;

public class NetworkServerHandler
        implements IPacketHandler
{
    @Override
    public void onPacketData(INetworkInfo manager, FMLProxyPacket packet, EntityPlayer player)
    {
        ByteBuf data = packet.payload();
        try
        {
            int packetID = data.readInt();

            CAPackets pk = CAPackets.getPacket(packetID);

            CADefaultPacket pack = pk.parsePacket(data);

            // The parsed packet is passed as its own argument, along with the manager and player
            // from the caller.
            pack.serverPacketData(manager, pack, player);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            AELog.debug(e);
        }
    }
}
