// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.parts.automation;

import net.minecraft.item.ItemStack;

import appeng.api.config.Upgrades;
import appeng.api.implementations.items.IUpgradeModule;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;

/** Upgrade card slots (one card each): a card is taken while fewer than the most of its kind are in. */
public abstract class UpgradeInventory extends AppEngInternalInventory {
    public UpgradeInventory(IAEAppEngInventory parent, int s) {
        super(parent, s);
        this.setMaxStackSize(1);
    }

    public abstract int getMaxInstalled(Upgrades upgrades);

    public int getInstalledUpgrades(Upgrades u) {
        int n = 0;
        for (ItemStack is : this) {
            if (is != null && is.func_77973_b() instanceof IUpgradeModule && ((IUpgradeModule) is.func_77973_b()).getType(is) == u) n += is.field_77994_a;
        }
        return n;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack is) {
        if (is == null || !(is.func_77973_b() instanceof IUpgradeModule)) return false;
        final Upgrades u = ((IUpgradeModule) is.func_77973_b()).getType(is);
        return u != null && this.getInstalledUpgrades(u) < this.getMaxInstalled(u);
    }
}
