// Stand-in for Avaritia: plain, only what CubixAE calls.
package fox.spiteful.avaritia.compat.nei;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.IRecipeHandler;

/** NEI handler for 9x9 extreme recipes: one cached recipe per shown recipe. */
public class ExtremeShapedRecipeHandler implements IRecipeHandler {
    public final ArrayList<CachedExtremeRecipe> arecipes = new ArrayList<>();

    public static class CachedExtremeRecipe {
        public ArrayList<PositionedStack> ingredients = new ArrayList<>();
    }

    public String getOverlayIdentifier() {
        return "extreme";
    }

    @Override
    public List<PositionedStack> getIngredientStacks(int recipe) {
        return arecipes.get(recipe).ingredients;
    }
}
