// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util.inv;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import appeng.util.InventoryAdaptor;

/** Adds to the stack the player holds on the cursor. */
public class AdaptorPlayerHand extends InventoryAdaptor {
    private final EntityPlayer player;

    public AdaptorPlayerHand(EntityPlayer player) {
        this.player = player;
    }

    @Override
    public ItemStack addItems(ItemStack toBeAdded) {
        return this.add(toBeAdded, true);
    }

    @Override
    public ItemStack simulateAdd(ItemStack toBeSimulated) {
        return this.add(toBeSimulated, false);
    }

    private ItemStack add(ItemStack in, boolean modulate) {
        if (in == null || in.field_77994_a <= 0) return null;
        final ItemStack held = this.player.field_71071_by.func_70445_o();
        final int moved = Math.min(in.field_77994_a, room(held, in, 64));
        if (modulate && moved > 0) {
            final ItemStack put = held == null ? in.func_77946_l() : held;
            put.field_77994_a = (held == null ? 0 : held.field_77994_a) + moved;
            this.player.field_71071_by.func_70437_b(put);
        }
        if (moved >= in.field_77994_a) return null;
        final ItemStack rest = in.func_77946_l();
        rest.field_77994_a = in.field_77994_a - moved;
        return rest;
    }
}
