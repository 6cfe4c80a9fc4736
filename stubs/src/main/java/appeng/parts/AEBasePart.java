// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.parts;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.implementations.parts.IPartCable;
import appeng.api.implementations.tiles.ISegmentedInventory;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.api.parts.IPartRenderHelper;
import appeng.api.util.AECableType;
import appeng.api.util.DimensionalCoord;
import appeng.me.helpers.AENetworkProxy;
import appeng.me.helpers.IGridProxyable;

/**
 * Base of AE2 parts. A host places a part with {@link #setPartHostInfo} and then {@link #addToWorld()}, which
 * readies its grid node: a cable's node joins the neighbouring blocks, any other part's node is joined to its
 * host's cable by the host. {@link #removeFromWorld()} takes it out again.
 */
public abstract class AEBasePart implements IPart, IGridProxyable, IActionHost, ISegmentedInventory {
    private final ItemStack is;
    private final AENetworkProxy proxy;
    private IPartHost host;
    private TileEntity tile;

    public AEBasePart(ItemStack is) {
        this.is = is;
        this.proxy = new AENetworkProxy(this, "part", is, this instanceof IPartCable);
        if (!(this instanceof IPartCable)) this.proxy.setValidSides(EnumSet.noneOf(ForgeDirection.class));
    }

    public ItemStack getItemStack() {
        return this.is;
    }

    public IPartHost getHost() {
        return this.host;
    }

    public TileEntity getTile() {
        return this.tile;
    }

    /**
     * side is ignored in this stub, unlike AE2's base part, which keeps it for the part.
     */
    public void setPartHostInfo(ForgeDirection side, IPartHost host, TileEntity tile) {
        this.host = host;
        this.tile = tile;
    }

    public void addToWorld() {
        this.proxy.onReady();
    }

    public void removeFromWorld() {
        this.proxy.invalidate();
    }

    @Override
    public AENetworkProxy getProxy() {
        return this.proxy;
    }

    @Override
    public DimensionalCoord getLocation() {
        return new DimensionalCoord(this.tile);
    }

    @Override
    public IGridNode getGridNode() {
        return this.proxy.getNode();
    }

    @Override
    public IGridNode getGridNode(ForgeDirection dir) {
        return this.proxy.getNode();
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        return AECableType.GLASS;
    }

    @Override
    public IInventory getInventoryByName(String name) {
        return null;
    }

    /**
     * Writes nothing in this stub, so no part data is saved. AE2's base part saves its grid node's
     * data here under the proxy's name.
     */
    @Override
    public void writeToNBT(NBTTagCompound data) {
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
    }

    @Override
    public void getDrops(List<ItemStack> drops, boolean wrenched) {
    }

    @Override
    public void renderInventory(IPartRenderHelper rh, RenderBlocks renderer) {
    }

    @Override
    public void renderStatic(int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer) {
    }
}
