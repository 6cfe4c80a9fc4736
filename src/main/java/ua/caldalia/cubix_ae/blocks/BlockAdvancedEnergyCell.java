/*
 * AE2 tile block for one tier of energy cell. The AdvancedCellType given at construction picks the
 * block's tile class and its name, and ItemBlockEnergyCell is its item block class. Each tier
 * pairs a maximum power with its own tile class.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.block.AEBaseTileBlock;

import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;

import ua.caldalia.cubix_ae.items.ItemBlockEnergyCell;
import ua.caldalia.cubix_ae.tiles.TileAdvancedEnergyCell;
import ua.caldalia.cubix_ae.tiles.TileHybridEnergyCell;
import ua.caldalia.cubix_ae.tiles.TileUltimateEnergyCell;

public class BlockAdvancedEnergyCell extends AEBaseTileBlock {
    private final AdvancedCellType cellType;

    public BlockAdvancedEnergyCell(AdvancedCellType cellType) {
        super(Material.field_151592_s);
        this.cellType = cellType;
        // The tier supplies the tile class, so cellType has to be non-null; a null throws here.
        setTileEntity(cellType.getTileClass());
        // The name joins the class and the constant, so HYBRID gives BlockAdvancedEnergyCellHYBRID
        // and each tier gets a distinct name.
        func_149663_c(getClass().getSimpleName() + cellType.name());
        func_149711_c(4f);
    }

    public AdvancedCellType getCellType() {
        return cellType;
    }

    @Override
    public Class<? extends ItemBlock> getItemBlockClass() {
        return ItemBlockEnergyCell.class;
    }

    /**
     * Each tier holds eight times the one before it, continuing the AE2 cell (200k) and dense
     * cell (1.6M) steps.
     */
    public enum AdvancedCellType {
        ADVANCED(12800000.0, TileAdvancedEnergyCell.class),
        HYBRID(102400000.0, TileHybridEnergyCell.class),
        ULTIMATE(819200000.0, TileUltimateEnergyCell.class);

        private final double maxPower;
        /**
         * Bounded to TileEntity subclasses so that getTileClass can be passed directly to
         * setTileEntity.
         */
        private final Class<? extends TileEntity> tileClass;

        AdvancedCellType(double maxPower, Class<? extends TileEntity> tileClass) {
            this.maxPower = maxPower;
            this.tileClass = tileClass;
        }

        public double getMaxPower() {
            return maxPower;
        }

        public Class<? extends TileEntity> getTileClass() {
            return tileClass;
        }
    }
}
