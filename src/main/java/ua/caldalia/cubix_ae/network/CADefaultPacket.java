package ua.caldalia.cubix_ae.network;

import appeng.core.sync.network.INetworkInfo;

import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Base of the mod's packets: a new packet starts its buffer with its {@link CAPackets} id, a received one
 * keeps the buffer it was read from, past the id.
 */
public abstract class CADefaultPacket {
    private final ByteBuf byteBuf;

    public CADefaultPacket() {
        this.byteBuf = Unpooled.buffer();
        this.byteBuf.writeInt(CAPackets.getID(this.getClass()));
    }

    public CADefaultPacket(final ByteBuf stream) {
        this.byteBuf = stream;
    }

    public ByteBuf getByteBuf() {
        return this.byteBuf;
    }

    public FMLProxyPacket getProxy() {
        return new FMLProxyPacket(this.byteBuf, NetworkManager.instance.getChannel());
    }

    public void serverPacketData(final INetworkInfo network, final CADefaultPacket packet, final EntityPlayer player) {
    }

    public void clientPacketData(final INetworkInfo network, final CADefaultPacket packet, final EntityPlayer player) {
    }
}
