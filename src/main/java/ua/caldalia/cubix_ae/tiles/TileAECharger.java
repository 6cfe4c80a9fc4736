/*
 * Defines a super-craft tile that offers one fixed pattern, turning one certus quartz crystal into
 * one charged certus quartz crystal. Energy per craft, idle power draw and the craft limit all
 * come from CubixAEConfig.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.AEApi;
import appeng.api.networking.crafting.ICraftingPatternDetails;

import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.util.SpecialCraftingDetails;

@Tile
public class TileAECharger extends TileAESuperCraft {
    /**
     * Holds {1, 0}: entry 0 is both the stack size and the input array length, and entry 1 is the
     * slot the single input goes into.
     */
    private static int[] chargerIndexes = new int[2];

    static {
        TileAECharger.initChargerIndexes();
    }

    private static void initChargerIndexes() {
        chargerIndexes[0] = 1;
        chargerIndexes[1] = 0;
    }

    public TileAECharger() {
        this.energyPerCraft = CubixAEConfig.chargerEnergyPerCraft;
        this.getProxy().setIdlePowerUsage(CubixAEConfig.chargerPowerUsage);
    }

    @Override
    public List<ICraftingPatternDetails> getCraftingList() {
        // maybeStack returns an Optional, so get() throws if the material definition yields no
        // stack.
        ItemStack output = AEApi.instance().definitions().materials().certusQuartzCrystalCharged()
                .maybeStack(TileAECharger.chargerIndexes[0]).get();
        ItemStack[] input = new ItemStack[chargerIndexes[0]];
        input[TileAECharger.chargerIndexes[1]] = AEApi.instance().definitions().materials().certusQuartzCrystal()
                .maybeStack(TileAECharger.chargerIndexes[0]).get();
        return Collections.singletonList(new SpecialCraftingDetails(output,input));
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.chargerCraftCount;
    }
}
