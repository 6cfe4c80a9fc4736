// Stand-in for Avaritia: plain, only what CubixAE calls.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.List;

/** The neutronium compressor's recipe list. */
public class CompressorManager {
    private static final List<CompressorRecipe> recipes = new ArrayList<>();

    public static List<CompressorRecipe> getRecipes() {
        return recipes;
    }
}
