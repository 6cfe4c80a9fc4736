// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;

/** An icon that can be drawn mirrored (drawing does nothing here). */
public class FlippableIcon implements IIcon {
    public FlippableIcon(IIcon o) {
    }

    public void setFlip(boolean u, boolean v) {
    }
}
