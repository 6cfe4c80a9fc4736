// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.worlddata;

import net.minecraft.network.NetworkManager;

/** AE2's per-world data; its dimension part tells a joining player the spatial storage dimensions. */
public final class WorldData {
    private static final WorldData INSTANCE = new WorldData();
    private final DimensionData dimensions = new DimensionData();

    public static WorldData instance() {
        return INSTANCE;
    }

    public DimensionData dimensionData() {
        return this.dimensions;
    }

    public static final class DimensionData {
        /** There is no spatial storage here, so there are no dimensions to send. */
        public void sendToPlayer(NetworkManager manager) {
        }
    }
}
