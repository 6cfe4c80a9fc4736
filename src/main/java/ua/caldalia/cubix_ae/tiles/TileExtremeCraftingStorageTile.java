/*
 * Crafting storage block whose capacity comes from the low two bits of its metadata.
 * getStorageBytesLong multiplies a base size from scalarConstants by 65536, and getItemFromTile
 * turns the block back into the extreme storage item with that same metadata. The static
 * initializer must fill the constant table before any other member reads it.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.tile.crafting.TileCraftingStorageTile;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.blocks.BlockExtremeCraftingUnit;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

@Tile
public class TileExtremeCraftingStorageTile extends TileCraftingStorageTile {
    private static final int KILO_SCALAR;
    private static final int MEGA_SCALAR;

    private static int[] scalarConstants;

    static {
        initConstants();

        // Runs after initConstants, which has to come first because scalarConstants stays null
        // until it is filled.
        KILO_SCALAR = scalarConstants[3];

        MEGA_SCALAR = scalarConstants[6];
    }

    private static void initConstants() {
        scalarConstants = new int[7];
        scalarConstants[0] = 1;
        scalarConstants[1] = 3;
        scalarConstants[2] = 65536;
        scalarConstants[3] = 1024;
        scalarConstants[4] = 4096;
        scalarConstants[5] = 16384;
        scalarConstants[6] = 1048576;
    }

    @Override
    protected ItemStack getItemFromTile(Object obj) {
        // Without a world there is no block to inspect, so a plain Blocks.field_150357_h stack is
        // returned.
        if (field_145850_b == null) return new ItemStack(Blocks.field_150357_h);

        if (obj instanceof TileExtremeCraftingStorageTile) {
            TileExtremeCraftingStorageTile storage = (TileExtremeCraftingStorageTile) obj;

            // Checks the block at the given tile's position; only a BlockExtremeCraftingUnit
            // yields the extreme storage item, with count 1 and damage equal to its metadata & 3,
            // and anything else falls back to the parent.
            if (field_145850_b.func_147439_a(storage.field_145851_c, storage.field_145848_d, storage.field_145849_e) instanceof BlockExtremeCraftingUnit)
                return new ItemStack(CommonProxy.BLOCK_EXTREME_CRAFTING_STORAGE, scalarConstants[0], storage.func_145832_p() & scalarConstants[1]);
        }

        return super.getItemFromTile(obj);
    }

    public long getStorageBytesLong() {
        if (field_145850_b != null && !this.notLoaded()) {
            int multiplier = scalarConstants[2];

            // Metadata & 3 picks the size: 1 gives 4096 * 65536 = 268435456, 2 gives 16384 * 65536
            // = 1073741824, and 0 or 3 fall through to 1024 * 65536 = 67108864; all products fit
            // in an int before the cast.
            switch (field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) & scalarConstants[1]) {
                case 1:

                    return (long) (scalarConstants[4] * multiplier);
                case 2:

                    return (long) (scalarConstants[5] * multiplier);
            }

            return (long) (scalarConstants[3] * multiplier);
        }

        // Reports no capacity while there is no world or notLoaded() is true.
        return 0L;
    }
}
