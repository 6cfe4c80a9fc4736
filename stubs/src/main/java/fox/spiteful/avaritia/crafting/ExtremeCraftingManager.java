// Stand-in for Avaritia: plain, only what CubixAE calls.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/** The 9x9 extreme crafting table's recipe list. */
public class ExtremeCraftingManager {
    private static final ExtremeCraftingManager INSTANCE = new ExtremeCraftingManager();
    /**
     * Starts empty and holds none of Avaritia's own recipes, unlike Avaritia, which registers them
     * itself.
     */
    private final List<IRecipe> recipes = new ArrayList<>();

    public static ExtremeCraftingManager getInstance() {
        return INSTANCE;
    }

    public List getRecipeList() {
        return recipes;
    }

    public ItemStack findMatchingRecipe(InventoryCrafting inv, World world) {
        for (IRecipe recipe : recipes)
            if (recipe.func_77569_a(inv, world)) return recipe.func_77572_b(inv);
        return null;
    }
}
