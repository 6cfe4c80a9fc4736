// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.features;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemStackSrc implements IStackSrc {
    private final Item item;
    private final int damage;
    private final ActivityState state;

    public ItemStackSrc(Item item, int damage, ActivityState state) {
        this.item = item;
        this.damage = damage;
        this.state = state;
    }

    @Override
    public ItemStack stack(int stackSize) {
        return this.state == ActivityState.Enabled ? new ItemStack(this.item, stackSize, this.damage) : null;
    }
}
