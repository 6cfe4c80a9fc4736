/*
 * Handles packets on the client: it reads an int id, asks CAPackets for the matching type, parses
 * the rest of the payload and calls clientPacketData on the result.
 */
package ua.caldalia.cubix_ae.network;

import appeng.core.AELog;
import appeng.core.sync.network.INetworkInfo;
import appeng.core.sync.network.IPacketHandler;

import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.InvocationTargetException;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

public class NetworkClientHandler implements IPacketHandler {

    @Override
    public void onPacketData(INetworkInfo manager, FMLProxyPacket packet, EntityPlayer player) {
        ByteBuf stream = packet.payload();

        // The player argument is replaced with the player read from the Minecraft client instance.
        player = Minecraft.func_71410_x().field_71439_g;

        try {
            // The id must be the first int in the payload; parsing continues from the bytes that
            // follow.
            int packetID = stream.readInt();
            CADefaultPacket pck = CAPackets.getPacket(packetID).parsePacket(stream); // Обработка пакета
            pck.clientPacketData(manager, pck, player);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException
                 | InvocationTargetException e) {
            // Only reflective construction errors are caught and logged; other exceptions
            // propagate.
            AELog.debug(e);
        }
    }
}
