// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.util.inv.AdaptorIInventory;

/** Puts stacks into something that holds them; each call returns what did not fit (null: all of it fit). */
public abstract class InventoryAdaptor {
    /** A player's main inventory (36 slots), or any other inventory; null for anything else. */
    public static InventoryAdaptor getAdaptor(Object te, ForgeDirection d) {
        if (te instanceof EntityPlayer) return new AdaptorIInventory(((EntityPlayer) te).field_71071_by, 36);
        if (te instanceof IInventory) return new AdaptorIInventory((IInventory) te, ((IInventory) te).func_70302_i_());
        return null;
    }

    public abstract ItemStack addItems(ItemStack toBeAdded);

    public abstract ItemStack simulateAdd(ItemStack toBeSimulated);

    /** How many of what can join the stack there (null there: an empty place holding up to limit). */
    protected static int room(ItemStack there, ItemStack what, int limit) {
        final int max = Math.min(limit, what.func_77976_d());
        if (there == null) return max;
        return Platform.isSameItemPrecise(there, what) ? Math.max(0, max - there.field_77994_a) : 0;
    }
}
