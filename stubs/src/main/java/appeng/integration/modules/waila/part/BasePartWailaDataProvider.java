// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.integration.modules.waila.part;

import java.util.List;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import appeng.api.parts.IPart;

/** A WAILA provider for the part looked at: by default it adds nothing. */
public abstract class BasePartWailaDataProvider implements IPartWailaDataProvider {
    @Override
    public ItemStack getWailaStack(IPart part, IWailaConfigHandler config, ItemStack currentStack) {
        return currentStack;
    }

    @Override
    public List<String> getWailaBody(IPart part, List<String> currentToolTip, IWailaDataAccessor accessor, IWailaConfigHandler config) {
        return currentToolTip;
    }

    @Override
    public NBTTagCompound getNBTData(EntityPlayerMP player, IPart part, TileEntity te, NBTTagCompound tag, World world, int x, int y, int z) {
        return tag;
    }
}
