// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking;

import java.util.EnumSet;

import net.minecraftforge.common.util.ForgeDirection;

/** What a node knows of its machine. */
public interface IGridBlock {
    EnumSet<ForgeDirection> getConnectableSides();

    IGridHost getMachine();
}
