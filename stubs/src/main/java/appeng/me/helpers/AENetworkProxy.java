// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.helpers;

import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingGrid;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.networking.ticking.ITickManager;
import appeng.api.util.DimensionalCoord;
import appeng.me.GridAccessException;
import appeng.me.GridNode;

/**
 * A machine's link to its grid. The node is made when first asked for; onReady joins it to the nodes of the
 * IGridHost tiles next to the machine; invalidate takes it out of its grid.
 */
public class AENetworkProxy implements IGridBlock {
    private final IGridProxyable gp;
    private final boolean worldNode;
    private GridNode node;
    private EnumSet<ForgeDirection> validSides = EnumSet.allOf(ForgeDirection.class);

    public AENetworkProxy(IGridProxyable te, String nbtName, ItemStack visual, boolean inWorld) {
        this.gp = te;
        this.worldNode = inWorld;
    }

    /** Idle power is not drained here. */
    public void setIdlePowerUsage(double idle) {
    }

    /** There are no channels here, so the flags change nothing. */
    public void setFlags(GridFlags... requireChannel) {
    }

    public void setValidSides(EnumSet<ForgeDirection> validSides) {
        this.validSides = validSides;
    }

    @Override
    public EnumSet<ForgeDirection> getConnectableSides() {
        return this.validSides;
    }

    @Override
    public IGridHost getMachine() {
        return this.gp;
    }

    public DimensionalCoord getLocation() {
        return this.gp.getLocation();
    }

    /** There is no security here, so the owner changes nothing. */
    public void setOwner(EntityPlayer player) {
    }

    public IGridNode getNode() {
        if (this.node == null) this.node = new GridNode(this);
        return this.node;
    }

    /** Joins the node to those of the neighbouring grid hosts that face this machine. */
    public void onReady() {
        final GridNode n = (GridNode) this.getNode();
        final DimensionalCoord c = this.worldNode ? this.getLocation() : null;
        final World w = c == null ? null : c.getWorld();
        if (w == null) return;
        for (ForgeDirection d : ForgeDirection.VALID_DIRECTIONS) {
            if (!this.validSides.contains(d)) continue;
            final TileEntity te = w.func_147438_o(c.x + d.offsetX, c.y + d.offsetY, c.z + d.offsetZ);
            if (!(te instanceof IGridHost)) continue;
            final IGridNode other = ((IGridHost) te).getGridNode(d.getOpposite());
            if (other instanceof GridNode && other != n
                    && other.getGridBlock().getConnectableSides().contains(d.getOpposite())) {
                n.connect((GridNode) other, d);
            }
        }
    }

    public void invalidate() {
        if (this.node != null) this.node.destroy();
        this.node = null;
    }

    public IGrid getGrid() throws GridAccessException {
        final IGrid g = this.getNode().getGrid();
        if (g == null) throw new GridAccessException();
        return g;
    }

    public IEnergyGrid getEnergy() throws GridAccessException {
        return this.getGrid().getCache(IEnergyGrid.class);
    }

    public IStorageGrid getStorage() throws GridAccessException {
        return this.getGrid().getCache(IStorageGrid.class);
    }

    public ICraftingGrid getCrafting() throws GridAccessException {
        return this.getGrid().getCache(ICraftingGrid.class);
    }

    public ITickManager getTick() throws GridAccessException {
        return this.getGrid().getCache(ITickManager.class);
    }

    /** In a grid that has power (there are no channels to lack). */
    public boolean isActive() {
        return this.getNode().isActive();
    }

    public boolean isPowered() {
        return this.getNode().isActive();
    }
}
