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
    protected int put(ItemStack in, boolean modulate) {
        final ItemStack held = this.player.field_71071_by.func_70445_o();
        final int moved = Math.min(in.field_77994_a, room(held, in, 64));
        if (modulate && moved > 0) this.player.field_71071_by.func_70437_b(grown(held, in, moved));
        return moved;
    }
}
