// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking;

import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.util.AECableType;

public interface IGridHost {
    IGridNode getGridNode(ForgeDirection dir);

    AECableType getCableConnectionType(ForgeDirection dir);
}
