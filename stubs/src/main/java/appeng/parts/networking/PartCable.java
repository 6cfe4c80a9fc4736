// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.parts.networking;

import java.util.EnumSet;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.implementations.parts.IPartCable;
import appeng.api.parts.BusSupport;
import appeng.api.parts.IPartCollisionHelper;
import appeng.api.parts.IPartRenderHelper;
import appeng.api.parts.ISimplifiedBundle;
import appeng.api.util.AECableType;
import appeng.api.util.AEColor;
import appeng.block.AEBaseBlock;
import appeng.client.texture.CableBusTextures;
import appeng.parts.AEBasePart;

/**
 * A cable in the middle of its host: its node joins the neighbouring blocks on every side. It keeps its colour,
 * the sides it is joined on and the channels per side (no channel solver here: 0 unless set); drawing does nothing.
 */
public class PartCable extends AEBasePart implements IPartCable {
    private final int[] channelsOnSide = new int[ForgeDirection.values().length];
    private EnumSet<ForgeDirection> connections = EnumSet.noneOf(ForgeDirection.class);
    private AEColor cableColor = AEColor.Transparent;
    private ISimplifiedBundle renderCache;

    public PartCable(ItemStack is) {
        super(is);
    }

    @Override
    public AECableType getCableConnectionType() {
        return AECableType.GLASS;
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        return this.getCableConnectionType();
    }

    @Override
    public BusSupport supportsBuses() {
        return BusSupport.CABLE;
    }

    public AEColor getCableColor() {
        return this.cableColor;
    }

    /** Paints the cable; false when it has that colour already. */
    public boolean changeColor(AEColor newColor, EntityPlayer who) {
        if (this.cableColor == newColor) return false;
        this.cableColor = newColor;
        if (this.getHost() != null) this.getHost().markForUpdate();
        return true;
    }

    public EnumSet<ForgeDirection> getConnections() {
        return this.connections;
    }

    public void setConnections(EnumSet<ForgeDirection> connections) {
        this.connections = connections;
    }

    public int[] getChannelsOnSide() {
        return this.channelsOnSide;
    }

    public IIcon getTexture(AEColor c) {
        return this.getGlassTexture(c);
    }

    /** No textures are loaded here: the cable icons are null. */
    public IIcon getGlassTexture(AEColor c) {
        return null;
    }

    public IIcon getSmartTexture(AEColor c) {
        return null;
    }

    /** The overlay for a number of channels: lines (lit false) or arrows (lit true), 0 to 4 marks. */
    protected CableBusTextures getChannelTex(int channels, boolean lit) {
        return CableBusTextures.values()[(lit ? 5 : 0) + Math.max(0, Math.min(4, channels))];
    }

    /** True when the sides hold an opposite pair (a straight run). */
    protected boolean nonLinear(EnumSet<ForgeDirection> sides) {
        return sides.contains(ForgeDirection.EAST) && sides.contains(ForgeDirection.WEST)
                || sides.contains(ForgeDirection.NORTH) && sides.contains(ForgeDirection.SOUTH)
                || sides.contains(ForgeDirection.UP) && sides.contains(ForgeDirection.DOWN);
    }

    public ISimplifiedBundle getRenderCache() {
        return this.renderCache;
    }

    public void setRenderCache(ISimplifiedBundle cache) {
        this.renderCache = cache;
    }

    protected void renderAllFaces(AEBaseBlock blk, int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer) {
    }

    protected void renderCoveredConnection(int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer, int channels, ForgeDirection of) {
    }

    protected void renderSmartConnection(int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer, int channels, ForgeDirection of) {
    }

    protected void renderDenseConnection(int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer, int channels, ForgeDirection of) {
    }

    /** A 4-pixel core, with an arm to the block edge on each joined side. */
    @Override
    public void getBoxes(IPartCollisionHelper bch) {
        bch.addBox(6, 6, 6, 10, 10, 10);
        for (ForgeDirection d : this.connections) {
            final double[] b = {6, 6, 6, 10, 10, 10};
            final int axis = d.offsetX != 0 ? 0 : d.offsetY != 0 ? 1 : 2;
            final boolean positive = d.offsetX + d.offsetY + d.offsetZ > 0;
            b[axis + (positive ? 3 : 0)] = positive ? 16 : 0;
            bch.addBox(b[0], b[1], b[2], b[3], b[4], b[5]);
        }
    }
}
