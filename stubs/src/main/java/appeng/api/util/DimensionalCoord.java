// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.util;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Unlike AE2's class, this stub records no dimension id.
 */
public class DimensionalCoord {
    public final int x;
    public final int y;
    public final int z;
    private final World w;

    public DimensionalCoord(TileEntity s) {
        this.x = s.field_145851_c;
        this.y = s.field_145848_d;
        this.z = s.field_145849_e;
        this.w = s.func_145831_w();
    }

    public World getWorld() {
        return this.w;
    }
}
