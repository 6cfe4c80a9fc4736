// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** An item that dismantles AE2 blocks. */
public interface IAEWrench {
    boolean canWrench(ItemStack wrench, EntityPlayer player, int x, int y, int z);
}
