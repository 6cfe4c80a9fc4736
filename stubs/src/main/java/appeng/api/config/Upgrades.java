// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public enum Upgrades {
    SPEED;

    /** Machine stack to the most cards of this kind it takes. */
    private final Map<ItemStack, Integer> supportedMax = new HashMap<ItemStack, Integer>();

    public void registerItem(ItemStack machine, int maxSupported) {
        if (machine != null) this.supportedMax.put(machine, maxSupported);
    }

    public Map<ItemStack, Integer> getSupported() {
        return this.supportedMax;
    }
}
