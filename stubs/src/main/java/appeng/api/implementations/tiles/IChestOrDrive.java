// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.tiles;

import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.storage.ICellContainer;

public interface IChestOrDrive extends ICellContainer {
    ForgeDirection getUp();

    int getCellCount();

    int getCellStatus(int slot);

    boolean isPowered();
}
