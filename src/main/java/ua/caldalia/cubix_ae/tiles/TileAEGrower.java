/*
 * Defines a super-craft tile that builds four fixed growth patterns from AE2 material definitions
 * on every getCraftingList call. Three patterns turn the blockQuartz stack plus one dust into two
 * purified crystals. The fourth turns two vanilla items plus one charged certus crystal into two
 * fluix crystals. Energy per craft, idle power and the craft cap come from CubixAEConfig.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.AEApi;
import appeng.api.definitions.IMaterials;
import appeng.api.networking.crafting.ICraftingPatternDetails;

import java.util.Arrays;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.util.SpecialCraftingDetails;

@Tile
public class TileAEGrower extends TileAESuperCraft {
    /**
     * Filled once by the static block with {4, 0, 2, 1, 3}. Entry 0 is the pattern count, entry 2
     * doubles as the output stack size and entry 3 doubles as the dust input size.
     */
    private static int[] growerSlots = new int[5];

    static {
        TileAEGrower.initGrowerSlots();
    }

    @Override
    public List<ICraftingPatternDetails> getCraftingList() {
        final ItemStack blockQuartz = new ItemStack(Blocks.field_150354_m);
        final IMaterials materials = AEApi.instance().definitions().materials();
        // The array has length 4, and the writes below place purified certus at index 0, purified
        // nether at 1, purified fluix at 2 and fluix crystal at 3.
        ICraftingPatternDetails[] details = new ICraftingPatternDetails[growerSlots[0]];
        details[growerSlots[1]] = new SpecialCraftingDetails(
                materials.purifiedCertusQuartzCrystal().maybeStack(growerSlots[2]).get(),
                new ItemStack[]{
                        blockQuartz,
                        materials.certusQuartzDust().maybeStack(growerSlots[3]).get()
                }
        );
        details[growerSlots[3]] = new SpecialCraftingDetails(
                materials.purifiedNetherQuartzCrystal().maybeStack(growerSlots[2]).get(),
                new ItemStack[]{
                        blockQuartz,
                        materials.netherQuartzDust().maybeStack(growerSlots[3]).get()
                }
        );
        details[growerSlots[2]] = new SpecialCraftingDetails(
                materials.purifiedFluixCrystal().maybeStack(growerSlots[2]).get(),
                new ItemStack[]{
                        blockQuartz,
                        materials.fluixDust().maybeStack(growerSlots[3]).get()
                }
        );
        details[growerSlots[4]] = new SpecialCraftingDetails(
                materials.fluixCrystal().maybeStack(growerSlots[2]).get(),
                new ItemStack[]{
                        new ItemStack(Items.field_151137_ax),
                        new ItemStack(Items.field_151128_bU),
                        materials.certusQuartzCrystalCharged().maybeStack(growerSlots[3]).get()
                }
        );
        // Arrays.asList wraps the array as a fixed-size list, so callers can replace entries but
        // cannot add or remove them.
        return Arrays.asList(details);
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.growerCraftCount;
    }

    private static void initGrowerSlots() {
        growerSlots[0] = 4;
        growerSlots[1] = 0;
        growerSlots[2] = 2;
        growerSlots[3] = 1;
        growerSlots[4] = 3;
    }

    public TileAEGrower() {
        this.energyPerCraft = CubixAEConfig.growerEnergyPerCraft;
        this.getProxy().setIdlePowerUsage(CubixAEConfig.growerPowerUsage);
    }
}
