/*
 * Charger variant whose per-craft energy and idle power come from config when each tile is built,
 * and whose queue cap is read from config on every call.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileAdvancedAECharger extends TileAECharger {
    public TileAdvancedAECharger() {
        this.energyPerCraft = CubixAEConfig.advancedChargerEnergyPerCraft;
        this.getProxy().setIdlePowerUsage(CubixAEConfig.advancedChargerPowerUsage);
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.advancedChargerCraftCount;
    }
}
