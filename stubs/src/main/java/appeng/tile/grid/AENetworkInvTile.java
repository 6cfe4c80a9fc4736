// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.grid;

import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.util.AECableType;
import appeng.api.util.DimensionalCoord;
import appeng.me.helpers.AENetworkProxy;
import appeng.me.helpers.IGridProxyable;
import appeng.tile.AEBaseInvTile;

/** An inventory tile with a grid node, joined like {@link AENetworkTile}. */
public abstract class AENetworkInvTile extends AEBaseInvTile implements IActionHost, IGridProxyable {
    private final AENetworkProxy gridProxy = new AENetworkProxy(this, "proxy", null, true);

    @Override
    public AENetworkProxy getProxy() {
        return this.gridProxy;
    }

    @Override
    public DimensionalCoord getLocation() {
        return new DimensionalCoord(this);
    }

    @Override
    public IGridNode getGridNode(ForgeDirection dir) {
        return this.gridProxy.getNode();
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        return AECableType.SMART;
    }

    @Override
    public void onReady() {
        super.onReady();
        this.gridProxy.onReady();
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        this.gridProxy.invalidate();
    }
}
