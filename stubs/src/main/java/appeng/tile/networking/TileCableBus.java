// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.networking;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.AEApi;
import appeng.api.implementations.parts.IPartCable;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartCollisionHelper;
import appeng.api.parts.IPartHost;
import appeng.api.parts.IPartItem;
import appeng.api.parts.SelectedPart;
import appeng.api.util.AECableType;
import appeng.parts.AEBasePart;
import appeng.tile.AEBaseTile;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;

/**
 * The block that holds parts: a cable in the middle (side UNKNOWN) and a part on each side. A placed part is
 * readied once the tile is in its world, and the node of each side part is joined to the cable's node.
 * Saved as "def:i" (the part's item) and "extra:i" (the part's own data) per side ordinal i.
 */
public class TileCableBus extends AEBaseTile implements IPartHost, IGridHost {
    /** Per side, the directions (ordinals) of a part's box axes x, y, z (z points out of the side), as AE2 lays boxes out. */
    private static final int[][] AXES = {{5, 2, 0}, {5, 3, 1}, {4, 1, 2}, {5, 1, 3}, {2, 1, 4}, {3, 1, 5}, {5, 1, 3}};
    private final IPart[] parts = new IPart[ForgeDirection.values().length];

    /** Places the part made from the stack (an IPartItem) on the side, a cable in the middle; where it went, or null. */
    public ForgeDirection addPart(ItemStack is, ForgeDirection side, EntityPlayer owner) {
        if (is == null || !(is.func_77973_b() instanceof IPartItem)) return null;
        final IPart part = ((IPartItem) is.func_77973_b()).createPartFromItemStack(is);
        if (part == null) return null;
        final ForgeDirection where = part instanceof IPartCable ? ForgeDirection.UNKNOWN : side;
        if (this.parts[where.ordinal()] != null) return null;
        this.parts[where.ordinal()] = part;
        if (part instanceof AEBasePart) {
            ((AEBasePart) part).setPartHostInfo(where, this, this);
            ((AEBasePart) part).getProxy().setOwner(owner);
        }
        if (this.field_145850_b != null) this.ready();
        this.markForSave();
        return where;
    }

    @Override
    public IPart getPart(ForgeDirection side) {
        return this.parts[side.ordinal()];
    }

    /** The first part (side parts, then the cable) one of whose boxes, grown by 0.002, holds pos (block units). */
    @Override
    public SelectedPart selectPart(Vec3 pos) {
        final SelectedPart sp = new SelectedPart();
        final double[] at = {pos.field_72450_a * 16, pos.field_72448_b * 16, pos.field_72449_c * 16};
        for (ForgeDirection side : ForgeDirection.values()) {
            final IPart p = this.parts[side.ordinal()];
            if (p == null || sp.part != null) continue;
            p.getBoxes(new IPartCollisionHelper() {
                @Override
                public void addBox(double x0, double y0, double z0, double x1, double y1, double z1) {
                    final double[] lo = {x0, y0, z0}, hi = {x1, y1, z1};
                    for (int i = 0; i < 3; i++) {
                        final ForgeDirection d = ForgeDirection.values()[AXES[side.ordinal()][i]];
                        final double k = at[d.offsetX != 0 ? 0 : d.offsetY != 0 ? 1 : 2], v = d.offsetX + d.offsetY + d.offsetZ > 0 ? k : 16 - k;
                        if (v <= lo[i] - 0.032 || v >= hi[i] + 0.032) return;
                    }
                    sp.part = p;
                }

                @Override
                public boolean isBBCollision() {
                    return false;
                }
            });
        }
        return sp;
    }

    private IPart cable() {
        return this.parts[ForgeDirection.UNKNOWN.ordinal()];
    }

    /** Readies each part (the cable first) and joins the side parts to the cable. */
    private void ready() {
        if (this.cable() instanceof AEBasePart) ((AEBasePart) this.cable()).addToWorld();
        final IGridNode center = this.cable() == null ? null : this.cable().getGridNode();
        for (ForgeDirection d : ForgeDirection.VALID_DIRECTIONS) {
            final IPart p = this.parts[d.ordinal()];
            if (p == null) continue;
            if (p instanceof AEBasePart) ((AEBasePart) p).addToWorld();
            final IGridNode n = p.getGridNode();
            if (center != null && n != null) AEApi.instance().createGridConnection(center, n);
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        this.ready();
    }

    private void unready() {
        for (IPart p : this.parts) {
            if (p instanceof AEBasePart) ((AEBasePart) p).removeFromWorld();
        }
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        this.unready();
    }

    /** Nothing is drawn here, so there is nothing to redraw. */
    @Override
    public void markForUpdate() {
    }

    @Override
    public void markForSave() {
        this.func_70296_d();
    }

    @Override
    public TileEntity getTile() {
        return this;
    }

    @Override
    public IGridNode getGridNode(ForgeDirection dir) {
        final IPart p = dir == ForgeDirection.UNKNOWN ? null : this.parts[dir.ordinal()];
        if (p != null && p.getGridNode() != null) return p.getGridNode();
        return this.cable() == null ? null : this.cable().getGridNode();
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        return this.cable() instanceof IPartCable ? ((IPartCable) this.cable()).getCableConnectionType() : AECableType.NONE;
    }

    @Override
    public void getDrops(World w, int x, int y, int z, List<ItemStack> drops) {
        for (IPart p : this.parts) {
            if (p == null) continue;
            if (p instanceof AEBasePart && ((AEBasePart) p).getItemStack() != null) drops.add(((AEBasePart) p).getItemStack());
            p.getDrops(drops, false);
        }
    }

    @TileEvent(TileEventType.WORLD_NBT_WRITE)
    public void writeParts(NBTTagCompound data) {
        for (int i = 0; i < this.parts.length; i++) {
            final IPart p = this.parts[i];
            if (!(p instanceof AEBasePart) || ((AEBasePart) p).getItemStack() == null) continue;
            final NBTTagCompound def = new NBTTagCompound();
            ((AEBasePart) p).getItemStack().func_77955_b(def);
            data.func_74782_a("def:" + i, def);
            final NBTTagCompound extra = new NBTTagCompound();
            p.writeToNBT(extra);
            data.func_74782_a("extra:" + i, extra);
        }
    }

    @TileEvent(TileEventType.WORLD_NBT_READ)
    public void readParts(NBTTagCompound data) {
        for (int i = 0; i < this.parts.length; i++) {
            this.parts[i] = null;
            if (!data.func_74764_b("def:" + i)) continue;
            final ItemStack is = ItemStack.func_77949_a(data.func_74775_l("def:" + i));
            if (is == null || !(is.func_77973_b() instanceof IPartItem)) continue;
            final IPart p = ((IPartItem) is.func_77973_b()).createPartFromItemStack(is);
            if (p == null) continue;
            if (p instanceof AEBasePart) ((AEBasePart) p).setPartHostInfo(ForgeDirection.values()[i], this, this);
            p.readFromNBT(data.func_74775_l("extra:" + i));
            this.parts[i] = p;
        }
    }
}
