/*
 * Implements an Applied Energistics cable part that reports a dense connection type, a 128-channel
 * capacity and dense bus support. getBoxes builds the collision shape from a core cube plus one
 * arm per connected side; on the server it first refreshes the shared connection set from the grid
 * node. renderStatic reads that same set, and isDense/isSmart probe the neighbouring tile on each
 * side to pick the arm style. When exactly two connections exist, none of them dense, and
 * nonLinear accepts the set, the cable is drawn as one straight textured piece; otherwise it is
 * drawn as arms plus a core cube. Channel and power events mark the host for update so the drawn
 * state follows the grid.
 */
package ua.caldalia.cubix_ae.parts;

import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.events.MENetworkChannelsChanged;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.api.parts.BusSupport;
import appeng.api.parts.IPartCollisionHelper;
import appeng.api.parts.IPartRenderHelper;
import appeng.api.util.AECableType;
import appeng.api.util.AEColor;
import appeng.block.AEBaseBlock;
import appeng.client.texture.FlippableIcon;
import appeng.client.texture.OffsetIcon;
import appeng.client.texture.TaughtIcon;
import appeng.util.Platform;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.EnumSet;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

import ua.caldalia.cubix_ae.proxy.CommonProxy;

public class PartUltraDenseCable extends TMBaseCablePart {
    public PartUltraDenseCable(ItemStack is) {
        super(is);
    }

    @Override
    public AECableType getCableConnectionType() {
        return AECableType.DENSE;
    }

    @Override
    public int getMaxChannelSize() {
        // A fixed capacity that goes with the DENSE connection type and the DENSE_CABLE bus
        // support returned elsewhere in this class.
        return 128;
    }

    @Override
    public IIcon getTexture(AEColor color) {
        // Every colour resolves through the smart texture; only the core cube in renderStatic uses
        // getUltraDenseTexture instead.
        return getSmartTexture(color);
    }

    @Override
    public ItemStack getPartItemStack(AEColor color) {
        // Builds a stack of one ULTRA_DENSE_CABLE part in the requested colour.
        return CommonProxy.ITEM_MULTI_PARTS
                .createPart(EnumParts.ULTRA_DENSE_CABLE, color).stack(1);
    }

    @Override
    public void getBoxes(IPartCollisionHelper bch) {
        // Coordinates are in sixteenths of a block: without bounding-box collision the core spans
        // 3..13 (10 wide), with it the core shrinks to 4.9..11.1.
        final boolean noBbCollision = !bch.isBBCollision();
        final double min = noBbCollision ? 3.0 : 4.9;
        final double max = noBbCollision ? 13.0 : 11.1;
        bch.addBox(min, min, min, max, max, max);

        // Only the server rebuilds the connection set from the grid node; with no node the set is
        // emptied, so no arm boxes are added below.
        if ( Platform.isServer() ) {
            final IGridNode n = this.getGridNode();

            if ( n != null ) {
                this.setConnections(n.getConnectedSides());
            } else {
                this.getConnections().clear();
            }
        }

        for ( final ForgeDirection of : this.getConnections() ) {
            // An arm toward a dense neighbour keeps the core's full cross-section and runs from
            // the block face to the core edge, e.g. DOWN with min 3 gives a box from y 0 to 3.
            if ( this.isDense(of) ) {
                switch (of) {
                    case DOWN:
                        bch.addBox(min, 0.0, min, max, min, max);
                        break;
                    case UP:
                        bch.addBox(min, max, min, max, 16.0, max);
                        break;
                    case NORTH:
                        bch.addBox(min, min, 0.0, max, max, min);
                        break;
                    case SOUTH:
                        bch.addBox(min, min, max, max, max, 16.0);
                        break;
                    case WEST:
                        bch.addBox(0.0, min, min, min, max, max);
                        break;
                    case EAST:
                        bch.addBox(max, min, min, 16.0, max, max);
                        break;
                }
            } else {
                // Arms toward any other neighbour are a thinner 5..11 square reaching from the
                // face to 5 or from 11 to 16.
                switch (of) {
                    case DOWN:
                        bch.addBox(5.0, 0.0, 5.0, 11.0, 5.0, 11.0);
                        break;
                    case UP:
                        bch.addBox(5.0, 11.0, 5.0, 11.0, 16.0, 11.0);
                        break;
                    case NORTH:
                        bch.addBox(5.0, 5.0, 0.0, 11.0, 11.0, 5.0);
                        break;
                    case SOUTH:
                        bch.addBox(5.0, 5.0, 11.0, 11.0, 11.0, 16.0);
                        break;
                    case WEST:
                        bch.addBox(0.0, 5.0, 5.0, 5.0, 11.0, 11.0);
                        break;
                    case EAST:
                        bch.addBox(11.0, 5.0, 5.0, 16.0, 11.0, 11.0);
                        break;
                }
            }
        }
    }

    /**
     * Looks up the tile one step along the direction and asks it for its connection type on the
     * side facing back; a missing or non-grid tile counts as not smart.
     */
    private boolean isSmart(final ForgeDirection of) {
        TileEntity te = this.getTile().func_145831_w().func_147438_o(this.getTile().field_145851_c+of.offsetX, this.getTile().field_145848_d+of.offsetY, this.getTile().field_145849_e+of.offsetZ);
        if ( te instanceof IGridHost ) {
            return ((IGridHost)te).getCableConnectionType(of.getOpposite()) == AECableType.SMART;
        }
        return false;
    }

    /**
     * Same neighbour probe as isSmart, but matching the DENSE type; it drives both the collision
     * arm size and the render branch.
     */
    private boolean isDense(final ForgeDirection of) {
        final TileEntity te = this.getTile().func_145831_w().func_147438_o(this.getTile().field_145851_c+of.offsetX, this.getTile().field_145848_d+of.offsetY, this.getTile().field_145849_e+of.offsetZ);
        if ( te instanceof IGridHost ) {
            return ((IGridHost)te).getCableConnectionType(of.getOpposite()) == AECableType.DENSE;
        }
        return false;
    }

    @MENetworkEventSubscribe
    public void channelUpdated(MENetworkChannelsChanged c) {
        // A change in channel counts alters the indicators drawn in renderStatic, so the host is
        // marked for update.
        this.getHost().markForUpdate();
    }

    @MENetworkEventSubscribe
    public void powerRender(final MENetworkPowerStatusChange c) {
        // Power changes also affect how the cable is drawn, so they trigger the same update.
        this.getHost().markForUpdate();
    }

    //Render cable main part.
    @SideOnly(Side.CLIENT)
    @Override
    public void renderStatic(int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer ) {

        // The helper returns the cache to keep, which is stored back on the part before drawing.
        this.setRenderCache(rh.useSimplifiedRendering(x, y, z, this, this.getRenderCache()));


        Tessellator t = Tessellator.field_78398_a;
        final IIcon core = this.getTexture(this.getCableColor());
        rh.setTexture(core);

        // flat stays true only while no connected side is dense, which is one condition for the
        // straight-piece branch.
        boolean flat = true;
        EnumSet<ForgeDirection> aesides_copy = getConnections().clone();
        for (ForgeDirection d : getConnections())
            if ( this.isDense(d))
                flat = false;
        // Straight run of exactly two non-dense connections: draw as a single straight piece.
        if (aesides_copy.size() == 2 && (nonLinear(aesides_copy)) && flat){


            // The first element of the EnumSet, in enum order, picks the axis; the size check of 2
            // guarantees the UNKNOWN default is replaced.
            final ForgeDirection mainSide;

            ForgeDirection tmp = ForgeDirection.UNKNOWN;
            for ( final ForgeDirection of : this.getConnections()) {
                tmp = of;
                break;
            }
            mainSide = tmp;
            // The straight piece shows the channel count of that one side for its whole length.
            final int channel = this.getChannelsOnSide()[mainSide.ordinal()];
            final IIcon CoreTest = this.getTexture(this.getCableColor());
            // The side faces use copies of the core, channel and arrow icons shifted by -12 in V,
            // while the end faces use the unshifted ones.
            final IIcon c4 = new OffsetIcon(CoreTest, 0.0f, -12.0f);
            final IIcon iconCh = new TaughtIcon(this.getChannelTex(channel, false).getIcon(), -0.2f);
            final IIcon i2 = new OffsetIcon(iconCh, 0.0f, -12.0f);
            final IIcon iconAr = new TaughtIcon(this.getChannelTex(channel, true).getIcon(), -0.2f);
            final IIcon i3 = new OffsetIcon(iconAr, 0.0f, -12.0f);
            switch ( mainSide )
            {
                case UP:
                case DOWN:
                    // 0.1875..0.8125 is 3/16..13/16, the same 10-wide profile as the collision
                    // core, stretched over the full block height.
                    renderer.func_147782_a( 0.1875, 0, 0.1875, 0.8125, 1, 0.8125 );
                    rh.setTexture( CoreTest, CoreTest, c4, c4, c4, c4 );
                    rh.renderBlockCurrentBounds( x, y, z, renderer );

                    renderer.field_147867_u = 0;
                    renderer.field_147865_v = 0;
                    renderer.field_147871_s = 3;
                    renderer.field_147875_q = 3;
                    // Packs 15 into both lightmap halves (15<<20 | 15<<4 = 15728880), so the
                    // channel overlays draw at full brightness.
                    t.func_78380_c( 15 << 20 | 15 << 4 );

                    // Two overlay passes follow: the channel icon tinted with the colour's black
                    // variant, then the arrow icon tinted with its white variant.
                    t.func_78378_d( this.getCableColor().blackVariant );
                    rh.setTexture( iconCh, iconCh, i2, i2, i2, i2 );
                    renderAllFaces( (AEBaseBlock)rh.getBlock(), x, y, z, rh, renderer );

                    t.func_78378_d( this.getCableColor().whiteVariant );
                    rh.setTexture(iconAr, iconAr, i3, i3, i3, i3);
                    renderAllFaces( (AEBaseBlock)rh.getBlock(), x, y, z, rh, renderer );

                    break;
                case WEST:
                case EAST:

                    rh.setTexture( c4, c4, c4, c4, CoreTest, CoreTest );
                    renderer.field_147875_q = 2;
                    renderer.field_147873_r = 1;
                    renderer.field_147865_v = 2;
                    renderer.field_147867_u = 1;
                    renderer.field_147871_s = 0;
                    renderer.field_147869_t = 0;

                    final AEBaseBlock block = (AEBaseBlock)rh.getBlock();
                    // The block renderer's EAST texture is flipped vertically before the core
                    // pass; the overlay copies c5 and c44 evaluate to setFlip(true, false), a
                    // horizontal flip for the last face slot.
                    final FlippableIcon di = block.getRendererInstance().getTexture(ForgeDirection.EAST);
                    di.setFlip( false, true);

                    // The full-length axis here is X, with the same 3/16..13/16 profile on Y and
                    // Z.
                    renderer.func_147782_a( 0, 0.1875, 0.1875, 1, 0.8125, 0.8125 );
                    rh.renderBlockCurrentBounds( x, y, z, renderer );

                    t.func_78380_c( 15 << 20 | 15 << 4 );
                    final FlippableIcon c5 = new FlippableIcon(iconCh);
                    final FlippableIcon c44 = new FlippableIcon(iconAr);
                    c5.setFlip( !false, !true);
                    c44.setFlip( !false, !true);

                    t.func_78378_d( this.getCableColor().blackVariant );
                    rh.setTexture(i2, i2, i2, i2, iconCh, c5);
                    renderAllFaces( (AEBaseBlock)rh.getBlock(), x, y, z, rh, renderer );

                    t.func_78378_d( this.getCableColor().whiteVariant );
                    rh.setTexture(i3, i3, i3, i3, iconAr, c44);
                    renderAllFaces( (AEBaseBlock)rh.getBlock(), x, y, z, rh, renderer );



                    break;
                case NORTH:
                case SOUTH:
                    rh.setTexture( c4, c4, CoreTest, CoreTest, c4, c4 );
                    renderer.field_147867_u = 3;
                    renderer.field_147865_v = 3;
                    renderer.field_147869_t = 1;
                    renderer.field_147871_s = 2;
                    renderer.field_147873_r = 1;
                    // For NORTH/SOUTH the piece runs along Z, with the unshifted icons on the two
                    // end faces.
                    renderer.func_147782_a( 0.1875, 0.1875, 0, 0.8125, 0.8125, 1 );
                    rh.renderBlockCurrentBounds( x, y, z, renderer );

                    t.func_78380_c( 15 << 20 | 15 << 4 );


                    t.func_78378_d( this.getCableColor().blackVariant );
                    rh.setTexture( i2, i2, iconCh, iconCh, i2, i2 );
                    renderAllFaces( (AEBaseBlock)rh.getBlock(), x, y, z, rh, renderer );

                    t.func_78378_d( this.getCableColor().whiteVariant );
                    rh.setTexture(i3, i3, iconAr, iconAr, i3, i3);
                    renderAllFaces( (AEBaseBlock)rh.getBlock(), x, y, z, rh, renderer );



                    break;
            }

        }
        else {

            // Each side picks its arm style by priority: dense neighbour first, then smart, else
            // the covered style, each showing that side's channel count.
            for (final ForgeDirection of : this.getConnections()) {

                if (this.isDense(of)) {
                    this.renderDenseConnection( x, y, z, rh, renderer, this.getChannelsOnSide()[of.ordinal()], of );
                } else if (this.isSmart(of)) {
                    this.renderSmartConnection(x, y, z, rh, renderer, this.getChannelsOnSide()[of.ordinal()], of);
                } else {
                    this.renderCoveredConnection( x, y, z, rh, renderer, this.getChannelsOnSide()[of.ordinal()], of );
                }
            }

            // The core cube is drawn after the arms, using the same 3..13 bounds as the non-BB
            // collision core.
            rh.setTexture( this.getUltraDenseTexture(this.getCableColor()) );
            rh.setBounds( 3, 3, 3, 13, 13, 13 );
            rh.renderBlock( x, y, z, renderer );
        }


        // The six renderer fields changed in the straight branches are zeroed so later blocks
        // drawn with this renderer are unaffected.
        renderer.field_147873_r = renderer.field_147867_u = renderer.field_147871_s = renderer.field_147869_t = renderer.field_147875_q = renderer.field_147865_v = 0;
        // Clearing the texture keeps it from carrying over into the next part the helper draws.
        rh.setTexture( null );
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void renderInventory(IPartRenderHelper rh, RenderBlocks renderer )
    {
        // The inventory icon is one cable segment along Z, 8 wide and 12 long, nudged 0.3 toward
        // positive Z.
        GL11.glTranslated( -0.0, -0.0, 0.3 );
        rh.setBounds( 4, 4, 2, 12, 12, 14 );
        float offsetU = 0.0f;
        // UP/DOWN faces sample the textures shifted 9 in V, EAST/WEST faces shifted 9 in U, and
        // NORTH/SOUTH unshifted; each face is drawn as core, channel and arrow layers with a fixed
        // channel count of 4.
        float offsetV = 9.0f;

        OffsetIcon core = new OffsetIcon( this.getTexture( this.getCableColor() ), offsetU, offsetV );
        OffsetIcon iconCh = new OffsetIcon( this.getChannelTex(4, false ).getIcon(), offsetU, offsetV );
        OffsetIcon iconAr = new OffsetIcon( this.getChannelTex( 4, true ).getIcon(), offsetU, offsetV );

        for ( ForgeDirection of : EnumSet.of( ForgeDirection.UP, ForgeDirection.DOWN ) )
        {
            rh.renderInventoryFace( core, of, renderer );

            rh.renderInventoryFace( iconCh, of, renderer );
            rh.renderInventoryFace( iconAr, of, renderer );
        }

        offsetU = 9.0f;
        offsetV = 0.0f;
        core = new OffsetIcon( this.getTexture( this.getCableColor() ), offsetU, offsetV );
        iconCh = new OffsetIcon( this.getChannelTex( 4, false ).getIcon(), offsetU, offsetV );
        iconAr = new OffsetIcon( this.getChannelTex( 4, true ).getIcon(), offsetU, offsetV );

        for ( ForgeDirection of : EnumSet.of( ForgeDirection.EAST, ForgeDirection.WEST ) )
        {
            rh.renderInventoryFace( core, of, renderer );

            rh.renderInventoryFace( iconCh, of, renderer );
            rh.renderInventoryFace( iconAr, of, renderer);
        }

        offsetU = 0.0f;
        offsetV = 0.0f;
        core = new OffsetIcon( this.getTexture( this.getCableColor() ), offsetU, offsetV );
        iconCh = new OffsetIcon( this.getChannelTex( 4, false ).getIcon(), offsetU, offsetV );
        iconAr = new OffsetIcon( this.getChannelTex( 4, true ).getIcon(), offsetU, offsetV );

        for ( ForgeDirection of : EnumSet.of( ForgeDirection.SOUTH, ForgeDirection.NORTH ) )
        {
            rh.renderInventoryFace( core, of, renderer );
            rh.renderInventoryFace( iconCh, of, renderer );
            rh.renderInventoryFace( iconAr, of, renderer );
        }

        // The texture is reset so the inventory draw leaves no state on the helper.
        rh.setTexture(null);
    }


    @Override
    public BusSupport supportsBuses() {
        // Matches the DENSE connection type, so the part accepts the same buses as a dense cable.
        return BusSupport.DENSE_CABLE;
    }
}
