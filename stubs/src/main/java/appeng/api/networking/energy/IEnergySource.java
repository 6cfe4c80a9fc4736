// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;

public interface IEnergySource {
    /** Returns the power taken, at most amt. */
    double extractAEPower(double amt, Actionable mode, PowerMultiplier usePowerMultiplier);
}
