// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;

/** An icon that can be drawn mirrored; its coordinates are those of the icon it wraps. */
public class FlippableIcon implements IIcon {
    private final IIcon original;
    private boolean flipU;
    private boolean flipV;

    public FlippableIcon(IIcon o) {
        this.original = o;
    }

    public void setFlip(boolean u, boolean v) {
        this.flipU = u;
        this.flipV = v;
    }

    public int func_94211_a() {
        return this.original == null ? 16 : this.original.func_94211_a();
    }

    public int func_94216_b() {
        return this.original == null ? 16 : this.original.func_94216_b();
    }

    public float func_94209_e() {
        return this.u(false);
    }

    public float func_94212_f() {
        return this.u(true);
    }

    public float func_94214_a(double d) {
        return this.original == null ? 0 : this.original.func_94214_a(this.flipU ? 16 - d : d);
    }

    public float func_94206_g() {
        return this.v(false);
    }

    public float func_94210_h() {
        return this.v(true);
    }

    public float func_94207_b(double d) {
        return this.original == null ? 0 : this.original.func_94207_b(this.flipV ? 16 - d : d);
    }

    public String func_94215_i() {
        return this.original == null ? "" : this.original.func_94215_i();
    }

    private float u(boolean max) {
        if (this.original == null) return 0;
        return max != this.flipU ? this.original.func_94212_f() : this.original.func_94209_e();
    }

    private float v(boolean max) {
        if (this.original == null) return 0;
        return max != this.flipV ? this.original.func_94210_h() : this.original.func_94206_g();
    }
}
