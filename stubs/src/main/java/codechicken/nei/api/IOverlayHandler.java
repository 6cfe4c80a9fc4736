// Stand-in for NEI: plain, only what CubixAE calls.
package codechicken.nei.api;

import net.minecraft.client.gui.inventory.GuiContainer;

import codechicken.nei.recipe.IRecipeHandler;

/** Moves a shown recipe into the open GUI. */
public interface IOverlayHandler {
    void overlayRecipe(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, boolean shift);
}
