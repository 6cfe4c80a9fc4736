// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.features;

public enum ActivityState {
    Enabled, Disabled
}
