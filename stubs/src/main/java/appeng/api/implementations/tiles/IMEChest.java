// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.tiles;

import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IStorageMonitorable;

public interface IMEChest extends IChestOrDrive {
    IStorageMonitorable getMonitorable(ForgeDirection side, BaseActionSource src);
}
