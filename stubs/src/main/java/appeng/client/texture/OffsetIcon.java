// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;

/** An icon shifted by (x, y) sixteenths of a block. */
public class OffsetIcon implements IIcon {
    public OffsetIcon(IIcon o, float x, float y) {
    }
}
