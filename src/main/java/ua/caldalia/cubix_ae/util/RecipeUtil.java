package ua.caldalia.cubix_ae.util;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipeUtil {
    /**
     * Returns the first matching recipe in Avaritia's extreme crafting list order, skipping
     * non-IRecipe entries; null if none match.
     */
    public static IRecipe findMatchingRecipe(InventoryCrafting inventoryCrafting, World world) {
        for (Object recipeO : ExtremeCraftingManager.getInstance().getRecipeList()) {
            if (isZero(recipeO instanceof IRecipe ? 1 : 0)) {
                continue;
            }
            IRecipe recipe = (IRecipe) recipeO;
            if (isNonZero(recipe.func_77569_a(inventoryCrafting, world) ? 1 : 0)) {
                return recipe;
            }
        }
        return null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }
}
