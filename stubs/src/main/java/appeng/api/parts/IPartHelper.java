// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface IPartHelper {
    /** Tells the renderer of an item whose stacks are parts (nothing is drawn here). */
    void setItemBusRenderer(IPartItem i);

    /** Puts the part of the stack (an IPartItem) on face side of the block at x/y/z: into the part host there, or
     *  into one made next to it; uses one item. */
    boolean placeBus(ItemStack is, int x, int y, int z, int side, EntityPlayer player, World w);
}
