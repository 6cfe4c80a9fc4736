// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.items;

import java.util.EnumSet;

import net.minecraft.item.Item;

import appeng.core.features.AEFeature;

/** Base of AE2 items: it records the features it belongs to. */
public class AEBaseItem extends Item {
    private EnumSet<AEFeature> features = EnumSet.noneOf(AEFeature.class);

    protected void setFeature(EnumSet<AEFeature> f) {
        this.features = f;
    }
}
