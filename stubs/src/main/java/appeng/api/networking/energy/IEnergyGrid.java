// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.energy;

import appeng.api.networking.IGridCache;

public interface IEnergyGrid extends IGridCache, IEnergySource {
}
