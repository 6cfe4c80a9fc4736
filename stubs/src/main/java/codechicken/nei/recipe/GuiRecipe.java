// Stand-in for NEI: plain, only what CubixAE calls.
package codechicken.nei.recipe;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/** NEI's recipe screen: the handlers shown and the one selected. */
public abstract class GuiRecipe extends GuiScreen {
    public ArrayList<IRecipeHandler> currenthandlers = new ArrayList<>();
    public int recipetype;
    private GuiButton[] overlayButtons = new GuiButton[0];
}
