/*
 * Charger tile that takes its craft limit, energy per craft and idle power usage from
 * CubixAEConfig, and keeps the rest of the advanced charger's behaviour.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileUltimateAECharger extends TileAdvancedAECharger {
    @Override
    public long getMaxCount() {
        return CubixAEConfig.ultimateChargerCraftCount;
    }

    public TileUltimateAECharger() {
        this.energyPerCraft = CubixAEConfig.ultimateChargerEnergyPerCraft;
        this.getProxy().setIdlePowerUsage(CubixAEConfig.ultimateChargerPowerUsage);
    }
}
