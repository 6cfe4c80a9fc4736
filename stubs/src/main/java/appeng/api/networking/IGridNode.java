// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking;

import java.util.EnumSet;

import net.minecraftforge.common.util.ForgeDirection;

public interface IGridNode {
    IGrid getGrid();

    IGridBlock getGridBlock();

    IGridHost getMachine();

    /** In a grid that has power. */
    boolean isActive();

    /** Sides on which another node is joined. */
    EnumSet<ForgeDirection> getConnectedSides();
}
