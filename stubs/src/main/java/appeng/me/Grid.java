// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridCache;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.events.MENetworkChannelsChanged;
import appeng.api.networking.events.MENetworkEvent;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.me.cache.CraftingGridCache;
import appeng.me.cache.EnergyGridCache;
import appeng.me.cache.StorageGridCache;
import appeng.me.cache.TickManagerCache;

/** The nodes joined together and their caches. tick() is one game tick of the grid (for the start and tests). */
public class Grid implements IGrid {
    final Set<GridNode> nodes = new LinkedHashSet<GridNode>();
    private final EnergyGridCache energy = new EnergyGridCache(this);
    private final StorageGridCache storage = new StorageGridCache(this);
    private final CraftingGridCache crafting = new CraftingGridCache(this);
    private final TickManagerCache ticks = new TickManagerCache(this);

    Grid(GridNode first) {
        this.nodes.add(first);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends IGridCache> C getCache(Class<? extends IGridCache> iface) {
        // Caches are matched by instanceof over these four only, so any other cache interface
        // gives null here; AE2 looks caches up among all registered ones by interface.
        for (IGridCache c : new IGridCache[] {this.energy, this.storage, this.crafting, this.ticks}) {
            if (iface.isInstance(c)) return (C) c;
        }
        return null;
    }

    public EnergyGridCache getEnergy() {
        return this.energy;
    }

    public Set<IGridNode> getNodes() {
        return Collections.<IGridNode>unmodifiableSet(this.nodes);
    }

    /** The machines of the nodes, once each. */
    public List<IGridHost> getMachines() {
        final List<IGridHost> out = new ArrayList<IGridHost>();
        for (GridNode n : this.nodes) {
            final IGridHost m = n.getMachine();
            if (m != null && !out.contains(m)) out.add(m);
        }
        return out;
    }

    /**
     * Here only the machines get events, found by reflection on each post; AE2's event bus also
     * delivers them to the grid caches.
     */
    @Override
    public MENetworkEvent postEvent(MENetworkEvent ev) {
        for (IGridHost m : this.getMachines()) {
            for (Method method : m.getClass().getMethods()) {
                final Class<?>[] p = method.getParameterTypes();
                if (method.isAnnotationPresent(MENetworkEventSubscribe.class) && p.length == 1 && p[0].isInstance(ev)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(m, ev);
                    } catch (InvocationTargetException e) {
                        final Throwable c = e.getCause();
                        throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return ev;
    }

    /** One tick: due devices tick, queued crafting jobs push their patterns, a power change is posted. */
    public void tick() {
        // This tick method exists only in this stub; in AE2 its own tick handler drives grid
        // updates each server tick.
        this.ticks.tick();
        this.crafting.tick();
        this.energy.updatePowered();
    }

    void merge(Grid other) {
        if (other == this) return;
        for (GridNode n : other.nodes) {
            n.grid = this;
            this.nodes.add(n);
        }
        this.energy.absorb(other.energy);
        this.crafting.absorb(other.crafting);
        this.ticks.absorb(other.ticks);
        this.changed();
    }

    /** Nodes no longer joined to the first node move to new grids; power and jobs stay here. */
    void split() {
        final List<Set<GridNode>> parts = new ArrayList<Set<GridNode>>();
        final Set<GridNode> seen = new LinkedHashSet<GridNode>();
        for (GridNode start : this.nodes) {
            if (!seen.add(start)) continue;
            final Set<GridNode> part = new LinkedHashSet<GridNode>();
            final Deque<GridNode> todo = new ArrayDeque<GridNode>();
            todo.add(start);
            while (!todo.isEmpty()) {
                final GridNode n = todo.poll();
                part.add(n);
                for (GridNode o : n.connections.keySet()) {
                    if (seen.add(o)) todo.add(o);
                }
            }
            parts.add(part);
        }
        for (int i = 1; i < parts.size(); i++) {
            final Grid g = new Grid(parts.get(i).iterator().next());
            for (GridNode n : parts.get(i)) {
                this.nodes.remove(n);
                n.grid = g;
                g.nodes.add(n);
            }
            g.changed();
        }
        this.changed();
    }

    private void changed() {
        this.energy.updatePowered();
        this.postEvent(new MENetworkChannelsChanged());
        this.postEvent(new MENetworkPowerStatusChange());
    }
}
