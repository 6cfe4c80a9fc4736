/*
 * Defines a glass-type cable part that takes its colored texture from the base class's glass
 * texture. Its channel limit and the count of its part item stack come from a static table that is
 * filled when the class loads.
 */
package ua.caldalia.cubix_ae.parts;

import appeng.api.util.AECableType;
import appeng.api.util.AEColor;

import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import ua.caldalia.cubix_ae.proxy.CommonProxy;

public class PartSimpleCable extends TMBaseCablePart {
    private static int[] intValues;

    public PartSimpleCable(final ItemStack is) {
        super(is);
    }

    @Override
    public AECableType getCableConnectionType() {
        return AECableType.GLASS;
    }

    @Override
    public IIcon getTexture(final AEColor col) {
        return this.getGlassTexture(col);
    }

    @Override
    public int getMaxChannelSize() {
        // The static block sets intValues[1] before any instance can call this.
        return intValues[1];
    }

    @Override
    public ItemStack getPartItemStack(AEColor color) {
        return CommonProxy.ITEM_MULTI_PARTS.createPart(EnumParts.SIMPLE_CABLE, color).stack(intValues[0]);
    }
    private static void initValues() {
        intValues = new int[2];
        intValues[0] = 0x1;
        intValues[1] = 0xAD ^ 0XBD;
    }

    static {
        initValues();
    }
}
