// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;

/** An icon shifted by (x, y) sixteenths of a block. */
public class OffsetIcon implements IIcon {
    private final IIcon p;
    private final float x;
    private final float y;

    public OffsetIcon(IIcon o, float x, float y) {
        this.p = o;
        this.x = x;
        this.y = y;
    }

    public int func_94211_a() {
        return this.p.func_94211_a();
    }

    public int func_94216_b() {
        return this.p.func_94216_b();
    }

    public float func_94209_e() {
        return this.func_94214_a(0);
    }

    public float func_94212_f() {
        return this.func_94214_a(16);
    }

    public float func_94214_a(double d) {
        return this.p.func_94214_a(this.u(d));
    }

    public float func_94206_g() {
        return this.func_94207_b(0);
    }

    public float func_94210_h() {
        return this.func_94207_b(16);
    }

    public float func_94207_b(double d) {
        return this.p.func_94207_b(this.v(d));
    }

    public String func_94215_i() {
        return this.p.func_94215_i();
    }

    /** Where u (in sixteenths) of this icon lies on the wrapped one. */
    protected double u(double d) {
        return d + this.x;
    }

    protected double v(double d) {
        return d + this.y;
    }
}
