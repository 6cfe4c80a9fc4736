// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.ticking;

import appeng.api.networking.IGridCache;
import appeng.api.networking.IGridNode;

public interface ITickManager extends IGridCache {
    boolean wakeDevice(IGridNode node);
}
