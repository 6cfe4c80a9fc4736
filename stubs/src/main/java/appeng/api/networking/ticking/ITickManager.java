// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.ticking;

import appeng.api.networking.IGridCache;
import appeng.api.networking.IGridNode;

public interface ITickManager extends IGridCache {
    /** Ticks the device on the next grid tick, if it can be alerted. */
    boolean alertDevice(IGridNode node);

    boolean wakeDevice(IGridNode node);
}
