/*
 * Sends an ExtremeRecipePacket through a NetworkManager and checks that its NBT tag reaches the
 * container the server player has open. The static NetworkManager.instance and
 * FMLEventChannel.serverHandler are set first, with the handler built for that player, so the
 * packet can reach the open container. Because the assertion comes straight after sendToServer,
 * delivery must complete within that call.
 */
package ua.caldalia.cubix_ae.network;

import static org.junit.Assert.assertEquals;

import cpw.mods.fml.common.network.FMLEventChannel;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

import org.junit.Test;

import ua.caldalia.cubix_ae.api.INeiRecipeSetListener;

public class NetworkTest {
    static class RecipeContainer extends Container implements INeiRecipeSetListener {
        /**
         * Stays null until recipeSet runs.
         */
        NBTTagCompound received;

        @Override
        public void recipeSet(NBTTagCompound tag) {
            this.received = tag;
        }

        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return true;
        }
    }

    @Test
    public void extremeRecipePacketReachesTheOpenContainer() {
        NetworkManager.instance = new NetworkManager("test");
        EntityPlayerMP player = new EntityPlayerMP(new World());
        RecipeContainer container = new RecipeContainer();
        player.field_71070_bA = container;
        FMLEventChannel.serverHandler = new NetHandlerPlayServer(player);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("slot", 42);

        NetworkManager.instance.sendToServer(new ExtremeRecipePacket(tag));

        assertEquals(42, container.received.func_74762_e("slot"));
    }
}
