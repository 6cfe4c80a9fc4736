/*
 * Defines a super-craft tile whose patterns mirror AE2's registered inscriber recipes. The first
 * getCraftingList call fills a static cache shared by every instance. Each later call maps the
 * cached entries through SpecialCraftingDetails::copy into a new list. Recipes registered after
 * that first call are not picked up.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.AEApi;
import appeng.api.features.IInscriberRecipe;
import appeng.api.features.InscriberProcessType;
import appeng.api.networking.crafting.ICraftingPatternDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.util.SpecialCraftingDetails;

@Tile
public class TileAEInscriber extends TileAESuperCraft {

    private static List<SpecialCraftingDetails> computedCrafts;
    private static int[] inscriberIndexes = new int[2];

    static {
        TileAEInscriber.initInscriberIndexes();
    }

    public TileAEInscriber() {
        this.getProxy().setIdlePowerUsage(CubixAEConfig.inscriberPowerUsage);
    }

    @Override
    public List<ICraftingPatternDetails> getCraftingList() {
        if (computedCrafts == null) this.computeCraftingList();
        return computedCrafts.stream()
                .map(SpecialCraftingDetails::copy)
                .collect(Collectors.toList());
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.inscriberCraftCount;
    }

    private static void computeCraftingList() {
        TileAEInscriber.computedCrafts = new ArrayList<>();
        for (IInscriberRecipe recipe : AEApi.instance().registries().inscriber().getRecipes()) {
            // Press recipes list the top press, then the bottom press when present, then the first
            // recipe input. All other process types keep only the first input, so their presses
            // are left out of the pattern.
            if (recipe.getProcessType() == InscriberProcessType.Press) {
                List<ItemStack> inputs = new ArrayList<>();
                if (recipe.getTopOptional().isPresent()) {
                    inputs.add(recipe.getTopOptional().get());
                }
                if (recipe.getBottomOptional().isPresent()) {
                    inputs.add(recipe.getBottomOptional().get());
                }
                // get(0) throws if a recipe lists no inputs.
                inputs.add(recipe.getInputs().get(TileAEInscriber.inscriberIndexes[0]));
                // toArray with a zero-length array allocates one sized to the list, so a press
                // pattern has one to three inputs.
                computedCrafts.add(new SpecialCraftingDetails(
                        recipe.getOutput(), inputs.toArray(new ItemStack[TileAEInscriber.inscriberIndexes[0]])
                ));
                continue;
            }
            computedCrafts.add(new SpecialCraftingDetails(
                    recipe.getOutput(),new ItemStack[]{
                    recipe.getInputs().get(TileAEInscriber.inscriberIndexes[0])
            }
            ));
        }
    }

    private static void initInscriberIndexes() {
        TileAEInscriber.inscriberIndexes[0] = 0;
        TileAEInscriber.inscriberIndexes[1] = 1;
    }
}
