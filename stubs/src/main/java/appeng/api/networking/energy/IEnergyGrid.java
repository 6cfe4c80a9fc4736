// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.networking.IGridCache;

public interface IEnergyGrid extends IGridCache, IEnergySource {
    /** Returns the power that did not fit. */
    double injectAEPower(double amt, Actionable mode);

    double getStoredPower();

    boolean isNetworkPowered();
}
