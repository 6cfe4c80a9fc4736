/*
 * Grower tile that sets its idle power usage and energy per craft from CubixAEConfig and reports a
 * configured craft limit.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileUltimateAEGrower extends TileAdvancedAEGrower {
    public TileUltimateAEGrower() {
        this.getProxy().setIdlePowerUsage(CubixAEConfig.ultimateGrowerPowerUsage);
        this.energyPerCraft = CubixAEConfig.ultimateGrowerEnergyPerCraft;
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.ultimateGrowerCraftCount;
    }
}
