// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public interface IPartHost {
    IPart getPart(ForgeDirection side);

    void markForUpdate();

    void markForSave();

    TileEntity getTile();
}
