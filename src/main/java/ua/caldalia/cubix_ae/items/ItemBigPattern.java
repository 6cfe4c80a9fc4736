/*
 * A pattern item whose details come from BigPatternHelper. Any RuntimeException while reading a
 * stack becomes a null pattern, and getOutput uses the same path, with no world, to get the first
 * condensed output.
 */
package ua.caldalia.cubix_ae.items;

import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.helpers.BigPatternHelper;

public class ItemBigPattern extends Item implements ICraftingPatternItem {
    public ItemBigPattern() {
        super();
        // The stack size is limited to one.
        this.func_77625_d(1);
        this.func_77655_b(getClass().getSimpleName());
    }

    /**
     * Null for a stack that holds no valid big pattern.
     */
    @Override
    public ICraftingPatternDetails getPatternForItem(ItemStack is, World w) {
        try {
            return new BigPatternHelper(is, w);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The first output of the pattern, or null.
     */
    public ItemStack getOutput(ItemStack is) {
        // The world is null here, so the helper is built without one.
        final ICraftingPatternDetails details = getPatternForItem(is, null);
        if (details == null) return null;
        final IAEItemStack[] outputs = details.getCondensedOutputs();
        // A pattern with no condensed outputs yields null.
        return outputs.length == 0 ? null : outputs[0].getItemStack();
    }
}
