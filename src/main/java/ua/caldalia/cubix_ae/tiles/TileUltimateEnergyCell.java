/*
 * Energy cell tile that, when constructed, sets its internal maximum power to the ULTIMATE type's
 * value from BlockAdvancedEnergyCell.
 */
package ua.caldalia.cubix_ae.tiles;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.asm.accessors.IAdvancedEnergyCell;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedEnergyCell;

@Tile
public class TileUltimateEnergyCell extends TileHybridEnergyCell implements IAdvancedEnergyCell {
    public TileUltimateEnergyCell() {
        setInternalMaxPowerProxy(BlockAdvancedEnergyCell.AdvancedCellType.ULTIMATE.getMaxPower());
    }
}
