/*
 * A TileEnergyCell whose constructor sets its maximum power to that of the ADVANCED advanced cell
 * type.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.tile.networking.TileEnergyCell;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.asm.accessors.IAdvancedEnergyCell;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedEnergyCell;

@Tile
public class TileAdvancedEnergyCell extends TileEnergyCell implements IAdvancedEnergyCell {

    public TileAdvancedEnergyCell() {
        this.setInternalMaxPowerProxy(BlockAdvancedEnergyCell.AdvancedCellType.ADVANCED.getMaxPower());
    }
}
