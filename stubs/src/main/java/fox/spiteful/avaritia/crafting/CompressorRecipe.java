// Stand-in for Avaritia: plain, only what CubixAE calls.
package fox.spiteful.avaritia.crafting;

import net.minecraft.item.ItemStack;

/** Neutronium compressor recipe: cost items of the ingredient give the output. */
public class CompressorRecipe {
    private final ItemStack output;
    private final int cost;
    private final ItemStack ingredient;

    public CompressorRecipe(ItemStack output, int cost, ItemStack ingredient) {
        this.output = output;
        this.cost = cost;
        this.ingredient = ingredient;
    }

    public ItemStack getOutput() {
        return output.func_77946_l();
    }

    public int getCost() {
        return cost;
    }

    public ItemStack getIngredient() {
        return ingredient;
    }
}
