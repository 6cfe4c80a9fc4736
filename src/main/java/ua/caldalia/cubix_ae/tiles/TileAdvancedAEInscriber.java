/*
 * Inscriber variant that keeps its parent's per-craft energy; only idle power and the queue cap
 * come from config.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileAdvancedAEInscriber extends TileAEInscriber {
    public TileAdvancedAEInscriber() {
        this.getProxy().setIdlePowerUsage(CubixAEConfig.advancedInscriberPowerUsage);
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.advancedInscriberCraftCount;
    }
}
