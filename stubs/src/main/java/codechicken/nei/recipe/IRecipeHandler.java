// Stand-in for NEI: plain, only what CubixAE calls.
package codechicken.nei.recipe;

import java.util.List;

import codechicken.nei.PositionedStack;

public interface IRecipeHandler {
    List<PositionedStack> getIngredientStacks(int recipe);
}
