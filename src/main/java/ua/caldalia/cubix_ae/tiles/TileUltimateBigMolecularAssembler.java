/*
 * Big molecular assembler tile that overrides only its craft limit and idle power usage, both
 * taken from CubixAEConfig values.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileUltimateBigMolecularAssembler extends TileHybridBigMolecularAssembler {
    @Override
    public long getMaxCount() {
        return CubixAEConfig.ultimateBigMolecularAssemblerCraftCount;
    }

    public TileUltimateBigMolecularAssembler() {
        this.getProxy().setIdlePowerUsage(CubixAEConfig.ultimateBigMolecularAssemblerPowerUsage);
    }
}
