/*
 * Inscriber tile whose craft limit and idle power usage come from CubixAEConfig. Everything else
 * is inherited from the advanced inscriber.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileUltimateAEInscriber extends TileAdvancedAEInscriber {
    public TileUltimateAEInscriber() {
        this.getProxy().setIdlePowerUsage(CubixAEConfig.ultimateInscriberPowerUsage);
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.ultimateInscriberCraftCount;
    }
}
