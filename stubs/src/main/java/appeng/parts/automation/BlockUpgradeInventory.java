// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.parts.automation;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

import appeng.api.config.Upgrades;
import appeng.tile.inventory.IAEAppEngInventory;

/** The upgrade slots of a block: the most cards of a kind is what was registered for the block's item. */
public class BlockUpgradeInventory extends UpgradeInventory {
    private final Block block;

    public BlockUpgradeInventory(Block block, IAEAppEngInventory parent, int s) {
        super(parent, s);
        this.block = block;
    }

    @Override
    public int getMaxInstalled(Upgrades upgrades) {
        for (Map.Entry<ItemStack, Integer> e : upgrades.getSupported().entrySet()) {
            if (Block.func_149634_a(e.getKey().func_77973_b()) == this.block) return e.getValue();
        }
        return 0;
    }
}
