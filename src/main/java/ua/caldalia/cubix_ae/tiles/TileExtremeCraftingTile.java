/*
 * Crafting co-processor tile whose acceleration depends on the low two bits of its metadata and on
 * its block being a BlockExtremeCraftingUnit. Values come from acceleratorConstants, which the
 * static initializer fills; indexes 0 and 2 serve as 1 and 0 in true/false tests. getItemFromTile
 * rebuilds the matching item from a tile's metadata, and isAccelerator answers from the world
 * field alone.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.tile.crafting.TileCraftingTile;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.blocks.BlockExtremeCraftingUnit;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

@Tile
public class TileExtremeCraftingTile extends TileCraftingTile {
    private static int[] acceleratorConstants;

    static {
        initConstants();
    }

    public int acceleratorValue() {
        // Masking with 3 keeps metadata in 0..3, so when the block matches, each value hits one of
        // the four switch cases.
        int meta = (this.field_145850_b.func_72805_g(this.field_145851_c, this.field_145848_d, this.field_145849_e))
                & acceleratorConstants[1];
        Block blockMachine = this.field_145850_b.func_147439_a(this.field_145851_c, this.field_145848_d, this.field_145849_e);

        // The ternary yields 1 or 0, so only a BlockExtremeCraftingUnit gets a value, e.g.
        // metadata 6 & 3 = 2 gives 32768, while any other block gets 0.
        if ((blockMachine instanceof BlockExtremeCraftingUnit ? acceleratorConstants[0] : acceleratorConstants[2]) != 0) {
            switch (meta) {
                case 0:
                    return acceleratorConstants[3];
                case 1:
                    return acceleratorConstants[4];
                case 2:
                    return acceleratorConstants[5];
                case 3:
                    return acceleratorConstants[6];
            }
        }

        return acceleratorConstants[2];
    }

    @Override
    protected ItemStack getItemFromTile(Object obj) {
        if (field_145850_b == null) return new ItemStack(Blocks.field_150357_h);

        // Only a TileExtremeCraftingTile passes, and the cast below relies on this check.
        if ((obj instanceof TileExtremeCraftingTile ? acceleratorConstants[0] : acceleratorConstants[2]) != 0) {
            TileExtremeCraftingTile accelerator = (TileExtremeCraftingTile) obj;

            // The block tested is the one at this tile's own position, while the item's damage
            // comes from the passed tile's metadata & 3, with count 1.
            if ((
                    field_145850_b.func_147439_a(this.field_145851_c, this.field_145848_d, this.field_145849_e) instanceof BlockExtremeCraftingUnit
                            ? acceleratorConstants[0]
                            : acceleratorConstants[2]) != 0) {
                return new ItemStack(CommonProxy.BLOCK_EXTREME_CRAFTING_UNIT, acceleratorConstants[0],
                        accelerator.func_145832_p() & acceleratorConstants[1]);
            }
        }

        return super.getItemFromTile(obj);
    }

    public boolean isAccelerator() {
        // True whenever field_145850_b is set and false otherwise, regardless of metadata or
        // block.
        if (field_145850_b != null) return acceleratorConstants[0] != 0;

        return acceleratorConstants[2] != 0;
    }

    private static void initConstants() {
        // Indexes 0 and 2 act as 1 and 0, index 1 is the metadata mask, and indexes 3 to 6 hold
        // the four acceleration values in metadata order.
        acceleratorConstants = new int[7];
        acceleratorConstants[0] = 1;
        acceleratorConstants[1] = 3;
        acceleratorConstants[2] = 0;
        acceleratorConstants[3] = 8192;
        acceleratorConstants[4] = 16384;
        acceleratorConstants[5] = 32768;
        acceleratorConstants[6] = 65536;
    }
}
