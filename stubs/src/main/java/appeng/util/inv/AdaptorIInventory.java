// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util.inv;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import appeng.util.InventoryAdaptor;

/** Adds to the first size slots of an inventory: first onto equal stacks, then into empty slots that accept it. */
public class AdaptorIInventory extends InventoryAdaptor {
    private final IInventory inv;
    private final int size;

    public AdaptorIInventory(IInventory inv, int size) {
        this.inv = inv;
        this.size = size;
    }

    @Override
    protected int put(ItemStack in, boolean modulate) {
        int left = in.field_77994_a;
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int i = 0; i < this.size && left > 0; i++) {
                final ItemStack there = this.inv.func_70301_a(i);
                if ((pass == 0) == (there == null) || there == null && !this.inv.func_94041_b(i, in)) continue;
                final int moved = Math.min(left, room(there, in, this.inv.func_70297_j_()));
                if (moved <= 0) continue;
                left -= moved;
                if (modulate) this.inv.func_70299_a(i, grown(there, in, moved));
            }
        }
        return in.field_77994_a - left;
    }
}
