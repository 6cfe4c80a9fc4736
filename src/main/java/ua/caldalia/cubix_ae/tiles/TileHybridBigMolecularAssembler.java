/*
 * Advanced big molecular assembler variant that takes its idle power draw and its maximum craft
 * count from CubixAEConfig.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileHybridBigMolecularAssembler extends TileAdvancedBigMolecularAssembler {

    public TileHybridBigMolecularAssembler() {
        super();

        // Set after super(), so this value replaces any idle draw the parent constructor set.
        this.getProxy().setIdlePowerUsage(CubixAEConfig.hybridBigMolecularAssemblerPowerUsage);
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.hybridBigMolecularAssemblerCraftCount;
    }


}
