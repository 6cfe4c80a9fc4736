// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71070_bA;

    public EntityPlayer(World world) {
        super(world);
    }

    /** Drops the stack in the world at the player. */
    public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
        if (stack == null) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack);
        if (field_70170_p != null) field_70170_p.func_72838_d(item);
        return item;
    }

    /**
     * Opens the mod's GUI: a server player gets the server element as his open container; otherwise the
     * client element becomes the current screen.
     */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        if (this instanceof EntityPlayerMP) {
            Object element = handler.getServerGuiElement(id, this, world, x, y, z);
            if (element instanceof Container) {
                field_71070_bA = (Container) element;
                field_71070_bA.func_75132_a((EntityPlayerMP) this);
            }
        } else {
            handler.getClientGuiElement(id, this, world, x, y, z);
        }
    }
}
