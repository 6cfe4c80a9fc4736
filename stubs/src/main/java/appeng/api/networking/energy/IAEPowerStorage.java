// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.energy;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;

/** A machine holding AE power; a public one is part of its grid's energy. */
public interface IAEPowerStorage extends IEnergySource {
    double injectAEPower(double amt, Actionable mode);

    double getAECurrentPower();

    boolean isAEPublicPowerStorage();

    AccessRestriction getPowerFlow();
}
