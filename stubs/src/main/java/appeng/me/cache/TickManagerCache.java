// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.cache;

import java.util.IdentityHashMap;
import java.util.Map;

import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.ITickManager;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.me.Grid;

/**
 * Ticks the grid's IGridTickable machines: each asks once for its TickingRequest, then is ticked every rate
 * ticks (between min and max, as its answers steer it) unless asleep. Grid.tick() drives it.
 */
public class TickManagerCache implements ITickManager {
    private final Grid grid;
    private final Map<IGridNode, Device> devices = new IdentityHashMap<IGridNode, Device>();

    public TickManagerCache(Grid grid) {
        this.grid = grid;
    }

    private static final class Device {
        final TickingRequest req;
        int rate;
        int since;
        boolean sleeping;

        Device(TickingRequest req) {
            this.req = req;
            this.rate = req.minTickRate;
            this.sleeping = req.isSleeping;
        }
    }

    /**
     * Asks a machine for its TickingRequest lazily, on its first tick or wake, while AE2 asks when
     * the node joins the grid.
     */
    private Device device(IGridNode node) {
        Device d = this.devices.get(node);
        final IGridHost m = node == null ? null : node.getMachine();
        if (d == null && m instanceof IGridTickable && this.grid.getNodes().contains(node)) {
            final TickingRequest r = ((IGridTickable) m).getTickingRequest(node);
            if (r == null) return null;
            this.devices.put(node, d = new Device(r));
        }
        return d;
    }

    public void tick() {
        this.devices.keySet().retainAll(this.grid.getNodes());
        for (IGridNode node : this.grid.getNodes().toArray(new IGridNode[0])) {
            final Device d = this.device(node);
            if (d == null) continue;
            d.since++;
            if (d.sleeping || d.since < d.rate) continue;
            final TickRateModulation r = ((IGridTickable) node.getMachine()).tickingRequest(node, d.since);
            d.since = 0;
            if (r == TickRateModulation.SLEEP) {
                d.sleeping = true;
                continue;
            }
            d.sleeping = false;
            if (r == TickRateModulation.IDLE) d.rate = d.req.maxTickRate;
            else if (r == TickRateModulation.URGENT) d.rate = d.req.minTickRate;
            else if (r == TickRateModulation.SLOWER) d.rate = Math.min(d.req.maxTickRate, d.rate + 1);
            else if (r == TickRateModulation.FASTER) d.rate = Math.max(d.req.minTickRate, d.rate - 1);
        }
    }

    @Override
    public boolean wakeDevice(IGridNode node) {
        final Device d = this.device(node);
        if (d == null) return false;
        d.sleeping = false;
        return true;
    }

    public void absorb(TickManagerCache other) {
        this.devices.putAll(other.devices);
    }
}
