// Stand-in for Avaritia: plain, only what CubixAE calls.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** The neutronium compressor's recipe list. */
public class CompressorManager {
    private static final List<CompressorRecipe> recipes = new ArrayList<>();

    public static CompressorRecipe addRecipe(ItemStack output, int cost, ItemStack ingredient) {
        CompressorRecipe recipe = new CompressorRecipe(output, cost, ingredient);
        recipes.add(recipe);
        return recipe;
    }

    public static List<CompressorRecipe> getRecipes() {
        return recipes;
    }
}
