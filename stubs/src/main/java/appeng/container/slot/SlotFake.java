// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** A ghost slot: it holds a copy of what is put in, and nothing can be taken out of it (see AEBaseContainer's click). */
public class SlotFake extends AppEngSlot {
    public SlotFake(IInventory inv, int idx, int x, int y) {
        super(inv, idx, x, y);
    }

    @Override
    public void func_75215_d(ItemStack is) {
        super.func_75215_d(is == null ? null : is.func_77946_l());
    }

    @Override
    public ItemStack func_75209_a(int amount) {
        return null;
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        return false;
    }

    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return false;
    }
}
