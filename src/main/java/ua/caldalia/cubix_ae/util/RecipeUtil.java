/*
 * Searches Avaritia's extreme crafting recipe list in order and returns the first recipe that
 * matches the crafting grid in the given world, or null when none does.
 */
package ua.caldalia.cubix_ae.util;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipeUtil {
    public static IRecipe findMatchingRecipe(InventoryCrafting inventoryCrafting, World world) {
        for (Object recipeO : ExtremeCraftingManager.getInstance().getRecipeList()) {
            // Entries of other types are skipped.
            if (!(recipeO instanceof IRecipe)) {
                continue;
            }
            IRecipe recipe = (IRecipe) recipeO;
            if (recipe.func_77569_a(inventoryCrafting, world)) {
                return recipe;
            }
        }
        return null;
    }
}
