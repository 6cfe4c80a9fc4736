// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.crafting;

/** A crafting CPU storage block. */
public class TileCraftingStorageTile extends TileCraftingTile {
    /** The bytes this block adds to its CPU (1k here). */
    public long getStorageBytesLong() {
        return 1024;
    }
}
