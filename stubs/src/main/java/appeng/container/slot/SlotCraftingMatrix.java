// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** A slot of a real crafting grid: each change makes the container look up its recipe again. */
public class SlotCraftingMatrix extends AppEngSlot {
    private final Container c;

    public SlotCraftingMatrix(Container c, IInventory inv, int idx, int x, int y) {
        super(inv, idx, x, y);
        this.c = c;
    }

    @Override
    public void func_75215_d(ItemStack is) {
        super.func_75215_d(is);
        this.c.func_75130_a(this.field_75224_c);
    }

    @Override
    public ItemStack func_75209_a(int amount) {
        final ItemStack is = super.func_75209_a(amount);
        this.c.func_75130_a(this.field_75224_c);
        return is;
    }
}
