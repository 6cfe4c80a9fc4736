/*
 * A cable that connects as DENSE, is drawn with the ultra-dense textures and has no channel cap.
 * Buses attach to it as they do to a dense cable. The item it saves and drops is the
 * INFINITY_DENSE_CABLE part in its colour.
 */
package ua.caldalia.cubix_ae.parts;

import appeng.api.parts.BusSupport;
import appeng.api.util.AECableType;
import appeng.api.util.AEColor;

import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import ua.caldalia.cubix_ae.proxy.CommonProxy;

public class PartInfinityDenseCable extends TMBaseCablePart {
    public PartInfinityDenseCable(final ItemStack is) {
        super(is);
    }

    @Override
    public AECableType getCableConnectionType() {
        return AECableType.DENSE;
    }

    @Override
    public IIcon getTexture(final AEColor col) {
        return this.getUltraDenseTexture(col);
    }

    // No cap: WAILA shows a label instead of the number for Integer.MAX_VALUE.
    @Override
    public int getMaxChannelSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public ItemStack getPartItemStack(AEColor color) {
        // The colour chooses the damage value inside this cable's block in EnumParts.
        return CommonProxy.ITEM_MULTI_PARTS.createPart(EnumParts.INFINITY_DENSE_CABLE, color).stack(1);
    }

    @Override
    public BusSupport supportsBuses() {
        // Reports dense-cable bus support, matching the DENSE connection type returned above.
        return BusSupport.DENSE_CABLE;
    }
}
