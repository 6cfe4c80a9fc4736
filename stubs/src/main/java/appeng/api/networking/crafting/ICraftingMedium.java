// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.crafting;

import net.minecraft.inventory.InventoryCrafting;

public interface ICraftingMedium {
    /** Takes the pattern's inputs to craft it once; false if it cannot now. */
    boolean pushPattern(ICraftingPatternDetails patternDetails, InventoryCrafting table);

    boolean isBusy();
}
