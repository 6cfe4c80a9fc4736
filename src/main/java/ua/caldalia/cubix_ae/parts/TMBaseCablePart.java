package ua.caldalia.cubix_ae.parts;

import appeng.api.networking.IGridNode;
import appeng.api.parts.IPartCollisionHelper;
import appeng.api.util.AEColor;
import appeng.client.texture.CableBusTextures;
import appeng.parts.networking.PartCable;
import appeng.util.Platform;

import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.ForgeDirection;

import ua.caldalia.cubix_ae.asm.util.ICustomChannelCount;

/**
 * Base of the mod's cables: the colour comes from the item's damage (see EnumParts), the grid
 * reads the channel cap through ICustomChannelCount, and the item it saves and drops follows
 * its colour.
 */
public abstract class TMBaseCablePart extends PartCable implements ICustomChannelCount {

    public TMBaseCablePart(final ItemStack is) {
        super(is);
        final EnumParts type = EnumParts.getByDamage(is.func_77960_j());
        if (type != null) {
            this.changeColor(type.getColor(is.func_77960_j()), null);
        }
    }

    @Override
    public abstract int getMaxChannelSize();

    /** One of this cable's item in the colour. */
    public abstract ItemStack getPartItemStack(AEColor color);

    @Override
    public ItemStack getItemStack() {
        return this.getPartItemStack(this.getCableColor());
    }

    // Called by AE2Hooks.onGridNotification so the host redraws the channels.
    public void markForUpdate() {
        if (this.getHost() != null) {
            this.getHost().markForUpdate();
        }
    }

    @Override
    public void getBoxes(final IPartCollisionHelper bch) {
        bch.addBox(6.0, 6.0, 6.0, 10.0, 10.0, 10.0);

        // Only the server rebuilds the connections from the grid node.
        if (Platform.isServer()) {
            final IGridNode n = this.getGridNode();
            if (n != null) {
                this.setConnections(n.getConnectedSides());
            } else {
                this.getConnections().clear();
            }
        }

        for (final ForgeDirection of : this.getConnections()) {
            switch (TMBaseCablePart$1.$SwitchMap$net$minecraftforge$common$util$ForgeDirection[of.ordinal()]) {
                case 1:
                    bch.addBox(6.0, 0.0, 6.0, 10.0, 6.0, 10.0);
                    break;
                case 2:
                    bch.addBox(10.0, 6.0, 6.0, 16.0, 10.0, 10.0);
                    break;
                case 3:
                    bch.addBox(6.0, 6.0, 0.0, 10.0, 10.0, 6.0);
                    break;
                case 4:
                    bch.addBox(6.0, 6.0, 10.0, 10.0, 10.0, 16.0);
                    break;
                case 5:
                    bch.addBox(6.0, 10.0, 6.0, 10.0, 16.0, 10.0);
                    break;
                case 6:
                    bch.addBox(0.0, 6.0, 6.0, 6.0, 10.0, 10.0);
                    break;
                default:
                    break;
            }
        }
    }

    public IIcon getUltraDenseTexture(final AEColor c) {
        switch (TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[c.ordinal()]) {
            case 1:
                return CableBusTextures.MEDense_Black.getIcon();
            case 2:
                return CableBusTextures.MEDense_Blue.getIcon();
            case 3:
                return CableBusTextures.MEDense_Brown.getIcon();
            case 4:
                return CableBusTextures.MEDense_Cyan.getIcon();
            case 5:
                return CableBusTextures.MEDense_Gray.getIcon();
            case 6:
                return CableBusTextures.MEDense_Green.getIcon();
            case 7:
                return CableBusTextures.MEDense_LightBlue.getIcon();
            case 8:
                return CableBusTextures.MEDense_LightGray.getIcon();
            case 9:
                return CableBusTextures.MEDense_Lime.getIcon();
            case 10:
                return CableBusTextures.MEDense_Magenta.getIcon();
            case 11:
                return CableBusTextures.MEDense_Orange.getIcon();
            case 12:
                return CableBusTextures.MEDense_Pink.getIcon();
            case 13:
                return CableBusTextures.MEDense_Purple.getIcon();
            case 14:
                return CableBusTextures.MEDense_Red.getIcon();
            case 15:
                return CableBusTextures.MEDense_White.getIcon();
            case 16:
                return CableBusTextures.MEDense_Yellow.getIcon();
            default:
                return CableBusTextures.MEDense_Transparent.getIcon();
        }
    }
}
