// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;

/** An icon stretched (tension below 0) or pulled in (above 0) around its middle. */
public class TaughtIcon extends OffsetIcon {
    public TaughtIcon(IIcon o, float tension) {
        super(o, 0, 0);
    }
}
