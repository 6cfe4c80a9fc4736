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

    public ItemStack addItems(ItemStack toBeAdded) {
        return this.add(toBeAdded, true);
    }

    public ItemStack simulateAdd(ItemStack toBeSimulated) {
        return this.add(toBeSimulated, false);
    }

    private ItemStack add(ItemStack in, boolean modulate) {
        if (in == null || in.field_77994_a <= 0) return null;
        final int left = in.field_77994_a - this.put(in, modulate);
        if (left <= 0) return null;
        final ItemStack rest = in.func_77946_l();
        rest.field_77994_a = left;
        return rest;
    }

    /** How many of in fit (in is at least one); they are put in only when modulate. */
    protected abstract int put(ItemStack in, boolean modulate);

    /** How many of what can join the stack there (null there: an empty place holding up to limit). */
    protected static int room(ItemStack there, ItemStack what, int limit) {
        final int max = Math.min(limit, what.func_77976_d());
        if (there == null) return max;
        return Platform.isSameItemPrecise(there, what) ? Math.max(0, max - there.field_77994_a) : 0;
    }

    /** The stack there (or a copy of what, there null) grown by moved. */
    protected static ItemStack grown(ItemStack there, ItemStack what, int moved) {
        final ItemStack put = there == null ? what.func_77946_l() : there;
        put.field_77994_a = (there == null ? 0 : there.field_77994_a) + moved;
        return put;
    }
}
