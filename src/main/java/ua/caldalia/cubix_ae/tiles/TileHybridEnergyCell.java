/*
 * Advanced energy cell variant whose internal power limit is set to the HYBRID cell type's maximum
 * right after the parent constructor runs.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.asm.accessors.IAdvancedEnergyCell;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedEnergyCell;

@Tile
public class TileHybridEnergyCell extends TileAdvancedEnergyCell implements IAdvancedEnergyCell {

    public TileHybridEnergyCell() {
        super();

        this.setInternalMaxPowerProxy(BlockAdvancedEnergyCell.AdvancedCellType.HYBRID.getMaxPower());
    }

}
