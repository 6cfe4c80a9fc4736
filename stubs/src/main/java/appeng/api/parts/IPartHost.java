// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;

public interface IPartHost {
    IPart getPart(ForgeDirection side);

    void markForUpdate();

    void markForSave();

    TileEntity getTile();

    SelectedPart selectPart(Vec3 pos);
}
