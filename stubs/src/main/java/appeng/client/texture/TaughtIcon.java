// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;

/** An icon stretched (tension below 0) or pulled in (above 0) around its middle. */
public class TaughtIcon extends OffsetIcon {
    private final float tension;

    public TaughtIcon(IIcon o, float tension) {
        super(o, 0, 0);
        this.tension = tension;
    }

    @Override
    protected double u(double d) {
        return 8 + (d - 8) * (1 - this.tension);
    }

    @Override
    protected double v(double d) {
        return this.u(d);
    }
}
