// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.security;

public class MachineSource extends BaseActionSource {
    public MachineSource(IActionHost v) {
    }
}
