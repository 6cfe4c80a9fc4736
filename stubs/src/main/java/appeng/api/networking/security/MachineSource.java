// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.security;

public class MachineSource extends BaseActionSource {
    public final IActionHost via;

    public MachineSource(IActionHost v) {
        this.via = v;
    }
}
