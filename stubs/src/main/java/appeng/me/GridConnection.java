// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me;

import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.networking.IGridConnection;

public class GridConnection implements IGridConnection {
    public GridConnection(GridNode a, GridNode b, ForgeDirection sideOfB) {
        a.connect(b, sideOfB);
    }
}
