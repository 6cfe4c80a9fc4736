// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.items;

import net.minecraft.item.ItemStack;

import appeng.api.config.Upgrades;

public interface IUpgradeModule {
    Upgrades getType(ItemStack itemstack);
}
