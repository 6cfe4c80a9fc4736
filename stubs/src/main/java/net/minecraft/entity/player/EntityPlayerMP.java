// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** A server player; sent slot contents are not sent anywhere. */
public class EntityPlayerMP extends EntityPlayer implements ICrafting {
    public boolean field_71137_h;

    public EntityPlayerMP(World world) {
        super(world);
    }

    @Override
    public void func_71111_a(Container container, int slot, ItemStack stack) {
    }
}
