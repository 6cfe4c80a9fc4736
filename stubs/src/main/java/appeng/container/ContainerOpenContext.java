// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/** Where a GUI was opened: the block and side, so that another GUI can be opened on the same host. */
public class ContainerOpenContext {
    private World w;
    private int x;
    private int y;
    private int z;
    private ForgeDirection side = ForgeDirection.UNKNOWN;

    public ContainerOpenContext(Object host) {
    }

    public TileEntity getTile() {
        return this.w == null ? null : this.w.func_147438_o(this.x, this.y, this.z);
    }

    public ForgeDirection getSide() {
        return this.side;
    }

    public void setWorld(World w) {
        this.w = w;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setSide(ForgeDirection side) {
        this.side = side;
    }
}
