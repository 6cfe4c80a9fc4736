/*
 * Sends an NBT tag to the server and hands it to the player's open container when that container
 * implements INeiRecipeSetListener.
 */
package ua.caldalia.cubix_ae.network;

import appeng.core.sync.network.INetworkInfo;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

import ua.caldalia.cubix_ae.api.INeiRecipeSetListener;

public class ExtremeRecipePacket extends CADefaultPacket {
    public ExtremeRecipePacket(final NBTTagCompound tag) {
        ByteBufUtils.writeTag(this.getByteBuf(), tag);
    }

    public ExtremeRecipePacket(final ByteBuf stream) {
        super(stream);
    }

    @Override
    public void serverPacketData(INetworkInfo network, CADefaultPacket packet, EntityPlayer player) {
        // The tag is read back from this packet's own buffer, so the reading constructor must
        // leave that buffer positioned at the tag.
        final NBTTagCompound tag = ByteBufUtils.readTag(this.getByteBuf());
        if (player.field_71070_bA instanceof INeiRecipeSetListener)
            ((INeiRecipeSetListener) player.field_71070_bA).recipeSet(tag);
    }
}
