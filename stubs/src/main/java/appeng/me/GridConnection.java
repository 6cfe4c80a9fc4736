// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me;

import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.networking.IGridConnection;

public class GridConnection implements IGridConnection {
    private final GridNode a;
    private final GridNode b;

    public GridConnection(GridNode a, GridNode b, ForgeDirection sideOfB) {
        this.a = a;
        this.b = b;
        a.connect(b, sideOfB);
    }

    @Override
    public void destroy() {
        this.a.disconnect(this.b);
    }
}
