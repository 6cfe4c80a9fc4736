// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.crafting;

import appeng.tile.grid.AENetworkTile;

/** A crafting CPU block; a co-processor adds accelerator threads. */
public class TileCraftingTile extends AENetworkTile {
    public boolean isAccelerator() {
        return false;
    }

    /** How many parallel crafts this block adds to its CPU. */
    public int acceleratorValue() {
        return this.isAccelerator() ? 1 : 0;
    }
}
