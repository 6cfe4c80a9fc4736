/*
 * Feeds Waila tooltips for AE2 part hosts by finding the part the player looks at and passing it
 * to TMChannelWailaDataProvider. On the client, the accessor's hit position picks the part for the
 * stack and body lines, while head and tail pass through unchanged. On the server, getNBTData has
 * to find the part itself by stepping along the player's look. It hands the tag to the delegate
 * for the first part found.
 */
package ua.caldalia.cubix_ae.integration.waila;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.integration.modules.waila.part.IPartWailaDataProvider;

import java.util.List;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class TMPartWailaDataProvider implements IWailaDataProvider {
    // A server player's eyes above its feet; how far and in what steps its look is followed.
    private static final double EYE_HEIGHT = 1.62, REACH = 6, STEP = 1 / 64.0;
    /**
     * One delegate serves every call.
     */
    private final IPartWailaDataProvider provider = new TMChannelWailaDataProvider();

    @Override
    public ItemStack getWailaStack(final IWailaDataAccessor accessor, final IWailaConfigHandler config) {
        final IPart part = getPart(accessor.getTileEntity(), accessor.getPosition());
        return part == null ? null : this.provider.getWailaStack(part, config, null);
    }

    @Override
    public List<String> getWailaHead(final ItemStack stack, final List<String> tooltip, final IWailaDataAccessor accessor, final IWailaConfigHandler config) {
        return tooltip;
    }

    @Override
    public List<String> getWailaBody(final ItemStack stack, final List<String> tooltip, final IWailaDataAccessor accessor, final IWailaConfigHandler config) {
        final IPart part = getPart(accessor.getTileEntity(), accessor.getPosition());
        return part == null ? tooltip : this.provider.getWailaBody(part, tooltip, accessor, config);
    }

    @Override
    public List<String> getWailaTail(final ItemStack stack, final List<String> tooltip, final IWailaDataAccessor accessor, final IWailaConfigHandler config) {
        return tooltip;
    }

    // The server knows no hit position: the first part along the player's look is taken.
    @Override
    public NBTTagCompound getNBTData(final EntityPlayerMP player, final TileEntity te, final NBTTagCompound tag, final World world, final int x, final int y, final int z) {
        if (!(te instanceof IPartHost)) {
            return tag;
        }
        final Vec3 look = player.func_70676_i(1.0F);
        // Stepping 6 blocks in steps of 1/64 tries up to 384 points, each with one selectPart
        // call.
        for (double d = 0; d < REACH; d += STEP) {
            // Each sample point is the eye position plus look × d. The side is -1 because no face
            // is known.
            final IPart part = getPart(te, new MovingObjectPosition(x, y, z, -1, Vec3.func_72443_a(player.field_70165_t + look.field_72450_a * d,
                    player.field_70163_u + EYE_HEIGHT + look.field_72448_b * d, player.field_70161_v + look.field_72449_c * d)));
            if (part != null) {
                return this.provider.getNBTData(player, part, te, tag, world, x, y, z);
            }
        }
        // If no part lies along the ray, the tag is returned unchanged.
        return tag;
    }

    private static IPart getPart(final TileEntity te, final MovingObjectPosition mop) {
        if (!(te instanceof IPartHost) || mop == null) {
            return null;
        }
        final Vec3 hit = mop.field_72307_f;
        // The hit is made relative to the block corner. For example, a hit at (10.5, 64.25, -3.75)
        // in block (10, 64, -4) becomes (0.5, 0.25, 0.25).
        return ((IPartHost) te).selectPart(Vec3.func_72443_a(hit.field_72450_a - mop.field_72311_b, hit.field_72448_b - mop.field_72312_c, hit.field_72449_c - mop.field_72309_d)).part;
    }
}
