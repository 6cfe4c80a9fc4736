// Stand-in for WAILA: plain, only what CubixAE calls.
package mcp.mobius.waila.api;

import net.minecraft.nbt.NBTTagCompound;

public interface IWailaDataAccessor {
    NBTTagCompound getNBTData();
}
