// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.items;

import java.util.EnumSet;

import net.minecraft.item.Item;

import appeng.core.features.AEFeature;

/** Base of AE2 items. */
public class AEBaseItem extends Item {
    protected void setFeature(EnumSet<AEFeature> f) {
    }
}
