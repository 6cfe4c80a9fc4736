/*
 * A cable that connects as SMART, is drawn with smart-cable textures and carries at most 32
 * channels. The item it saves and drops is the IMPROVED_SMART_CABLE part in its current colour.
 */
package ua.caldalia.cubix_ae.parts;

import appeng.api.util.AECableType;
import appeng.api.util.AEColor;

import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import ua.caldalia.cubix_ae.proxy.CommonProxy;

public class PartImprovedSmartCable extends TMBaseCablePart {
    public PartImprovedSmartCable(final ItemStack is) {
        super(is);
    }

    @Override
    public AECableType getCableConnectionType() {
        return AECableType.SMART;
    }

    @Override
    public IIcon getTexture(final AEColor col) {
        return this.getSmartTexture(col);
    }

    @Override
    public int getMaxChannelSize() {
        // The grid reads this cap through ICustomChannelCount, which the base cable implements.
        return 32;
    }

    @Override
    public ItemStack getPartItemStack(AEColor color) {
        // Builds the item from the shared multi-part item, so its damage follows
        // EnumParts.getDamage.
        return CommonProxy.ITEM_MULTI_PARTS.createPart(EnumParts.IMPROVED_SMART_CABLE, color).stack(1);
    }
}
