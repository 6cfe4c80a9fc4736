/*
 * Registers one overlay handler for both big terminal GUIs, under the overlay identifier of
 * Avaritia's extreme shaped recipe handler. When NEI overlays such a recipe, the handler packs
 * each ingredient slot's candidate stacks into one NBT compound and sends it to the server as an
 * ExtremeRecipePacket.
 */
package ua.caldalia.cubix_ae.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.API;
import codechicken.nei.api.IConfigureNEI;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;

import fox.spiteful.avaritia.compat.nei.ExtremeShapedRecipeHandler;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.client.gui.GuiBigCraftingTerminal;
import ua.caldalia.cubix_ae.client.gui.GuiBigPatternTerminal;
import ua.caldalia.cubix_ae.network.ExtremeRecipePacket;
import ua.caldalia.cubix_ae.network.NetworkManager;

public class CubixAENEI implements IConfigureNEI {
    @Override
    public void loadConfig() {
        // A fresh recipe handler is made only to read its identifier, so the overlay is offered
        // only for extreme shaped recipes.
        final String ident = new ExtremeShapedRecipeHandler().getOverlayIdentifier();
        API.registerGuiOverlayHandler(GuiBigCraftingTerminal.class, new ExtremeRecipeOverlayHandler(), ident);
        API.registerGuiOverlayHandler(GuiBigPatternTerminal.class, new ExtremeRecipeOverlayHandler(), ident);
    }

    @Override
    public String getName() {
        return CubixAE.NAME;
    }

    @Override
    public String getVersion() {
        return CubixAE.VERSION;
    }

    /**
     * Ingredients sit 18 pixels apart from a 3-pixel margin on a 9 wide grid (as AE2Hooks lays them
     * out); each slot's candidates go under the slot index as a list of stacks.
     */
    static class ExtremeRecipeOverlayHandler implements IOverlayHandler {
        @Override
        public void overlayRecipe(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, boolean shift) {
            final NBTTagCompound tag = new NBTTagCompound();
            for (PositionedStack positioned : recipe.getIngredientStacks(recipeIndex)) {
                // Turns the pixel position into a row-major slot on the 9-wide grid. Example: relx
                // 39 and rely 21 give (36/18) + (18/18) * 9 = 2 + 9 = 11.
                final int slot = (positioned.relx - 3) / 18 + (positioned.rely - 3) / 18 * 9;
                final NBTTagList candidates = new NBTTagList();
                // Every candidate stack is written as its own compound, so the server can choose
                // among alternatives.
                for (ItemStack candidate : positioned.items) candidates.func_74742_a(candidate.func_77955_b(new NBTTagCompound()));
                // The key is the slot number as decimal text, for example "11".
                tag.func_74782_a(String.valueOf(slot), candidates);
            }
            NetworkManager.instance.sendToServer(new ExtremeRecipePacket(tag));
        }
    }
}
