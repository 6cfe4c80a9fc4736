// Stand-in for WAILA: plain, only what CubixAE calls.
package mcp.mobius.waila.api;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;

public interface IWailaDataAccessor {
    TileEntity getTileEntity();

    MovingObjectPosition getPosition();

    NBTTagCompound getNBTData();
}
