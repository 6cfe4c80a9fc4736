// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.features;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public class BlockStackSrc implements IStackSrc {
    private final Block block;
    private final int damage;
    private final ActivityState state;

    public BlockStackSrc(Block block, int damage, ActivityState state) {
        this.block = block;
        this.damage = damage;
        this.state = state;
    }

    @Override
    public ItemStack stack(int stackSize) {
        return this.state == ActivityState.Enabled ? new ItemStack(this.block, stackSize, this.damage) : null;
    }
}
