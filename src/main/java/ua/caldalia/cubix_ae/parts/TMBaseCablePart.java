/*
 * Builds a cable part whose saved item, collision boxes and dense texture all follow its colour or
 * its sides. Two lookup tables, filled once in the static block, turn an AEColor or ForgeDirection
 * ordinal into a case number, and getUltraDenseTexture and getBoxes switch on those numbers. The
 * constructor recolours the part from its item. getItemStack rebuilds the item from the current
 * colour through the subclass's getPartItemStack, so the colour and the item stay in step.
 * Subclasses supply the channel cap and the item for each colour.
 */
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

    /**
     * Indexed by AEColor ordinal: Black to Yellow hold 1 to 16, in the order set below. Any colour
     * left unset stays 0, which getUltraDenseTexture sends to its default case.
     */
    static final int[] COLOR_CASES;
    /**
     * Holds i + 1 at index i, so both tables hand out case numbers starting at 1. Only
     * initSwitchIndices fills it.
     */
    private static int[] switchIndices;
    /**
     * Indexed by ForgeDirection ordinal: DOWN 1, EAST 2, NORTH 3, SOUTH 4, UP 5, WEST 6. Any other
     * direction stays 0 and adds no box in getBoxes.
     */
    static final int[] DIRECTION_CASES;

    static {
        // Must run first, because every assignment below reads switchIndices, which is null until
        // this call.
        initSwitchIndices();
        COLOR_CASES = new int[AEColor.values().length];
        // Each entry sits in its own try, so if a constant is missing from AEColor at run time,
        // only that entry stays 0 and the class still loads.
        try {
            COLOR_CASES[AEColor.Black.ordinal()] = switchIndices[0];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Blue.ordinal()] = switchIndices[1];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Brown.ordinal()] = switchIndices[2];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Cyan.ordinal()] = switchIndices[3];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Gray.ordinal()] = switchIndices[4];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Green.ordinal()] = switchIndices[5];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.LightBlue.ordinal()] = switchIndices[6];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.LightGray.ordinal()] = switchIndices[7];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Lime.ordinal()] = switchIndices[8];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Magenta.ordinal()] = switchIndices[9];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Orange.ordinal()] = switchIndices[10];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Pink.ordinal()] = switchIndices[11];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Purple.ordinal()] = switchIndices[12];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Red.ordinal()] = switchIndices[13];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.White.ordinal()] = switchIndices[14];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            COLOR_CASES[AEColor.Yellow.ordinal()] = switchIndices[15];
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        // Reuses the first six case numbers. The order of the sides here, not their ordinals,
        // decides which case each side gets.
        DIRECTION_CASES = new int[ForgeDirection.values().length];
        try {
            DIRECTION_CASES[ForgeDirection.DOWN.ordinal()] = switchIndices[0];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            DIRECTION_CASES[ForgeDirection.EAST.ordinal()] = switchIndices[1];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            DIRECTION_CASES[ForgeDirection.NORTH.ordinal()] = switchIndices[2];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            DIRECTION_CASES[ForgeDirection.SOUTH.ordinal()] = switchIndices[3];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            DIRECTION_CASES[ForgeDirection.UP.ordinal()] = switchIndices[4];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            DIRECTION_CASES[ForgeDirection.WEST.ordinal()] = switchIndices[5];
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
    }

    private static void initSwitchIndices() {
        switchIndices = new int[16];
        // These three lines give 1, 2 and 3, the lengths of the strings, so indices 0 to 15 hold 1
        // to 16.
        switchIndices[0] = " ".length();
        switchIndices[1] = "  ".length();
        switchIndices[2] = "   ".length();
        switchIndices[3] = 4;
        switchIndices[4] = 5;
        switchIndices[5] = 6;
        switchIndices[6] = 7;
        switchIndices[7] = 8;
        switchIndices[8] = 9;
        switchIndices[9] = 10;
        switchIndices[10] = 11;
        switchIndices[11] = 12;
        switchIndices[12] = 13;
        switchIndices[13] = 14;
        switchIndices[14] = 15;
        switchIndices[15] = 16;
    }

    /**
     * If getByDamage finds no type, the part keeps the colour that PartCable set up. changeColor
     * is passed no player here.
     */
    public TMBaseCablePart(final ItemStack is) {
        super(is);
        final EnumParts type = EnumParts.getByDamage(is.func_77960_j());
        if (type != null) {
            this.changeColor(type.getColor(is.func_77960_j()), null);
        }
    }

    /**
     * The cap the grid reads through ICustomChannelCount; each subclass fixes its own value.
     */
    @Override
    public abstract int getMaxChannelSize();

    /** One of this cable's item in the colour. */
    public abstract ItemStack getPartItemStack(AEColor color);

    /**
     * Built from the current colour, so after a recolour the saved and dropped item matches it; a
     * Red cable, for example, asks for getPartItemStack(Red).
     */
    @Override
    public ItemStack getItemStack() {
        return this.getPartItemStack(this.getCableColor());
    }

    // Called by AE2Hooks.onGridNotification so the host redraws the channels.
    public void markForUpdate() {
        // With no host there is nothing to notify, so the call does nothing.
        if (this.getHost() != null) {
            this.getHost().markForUpdate();
        }
    }

    @Override
    public void getBoxes(final IPartCollisionHelper bch) {
        // The core box, 4/16 of a block wide at the centre, is always added, even when the cable
        // has no connections.
        bch.addBox(6.0, 6.0, 6.0, 10.0, 10.0, 10.0);

        // Only the server rebuilds the connections from the grid node.
        if (Platform.isServer()) {
            // With no node the connections are cleared, so only the core box stays. On the client
            // the connections are left as they are.
            final IGridNode n = this.getGridNode();
            if (n != null) {
                this.setConnections(n.getConnectedSides());
            } else {
                this.getConnections().clear();
            }
        }

        // Each connected side adds an arm from the core out to that face. For example, DOWN maps
        // to case 1 and adds the box 6,0,6 to 10,6,10, which reaches the bottom face.
        for (final ForgeDirection of : this.getConnections()) {
            switch (DIRECTION_CASES[of.ordinal()]) {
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
        // For example, Red maps through COLOR_CASES to 14 and gives MEDense_Red. A colour with no
        // entry reads 0 and falls to the transparent texture.
        switch (COLOR_CASES[c.ordinal()]) {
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
