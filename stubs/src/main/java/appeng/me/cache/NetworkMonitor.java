// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.IGridHost;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ICellProvider;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;
import appeng.me.Grid;
import appeng.me.storage.MEPassThrough;
import appeng.util.item.ItemList;

/**
 * One channel of the grid's storage: the cells that the grid's ICellProvider machines offer at this moment,
 * highest priority first. Items go first into cells prioritized for them, then into any cell that takes them;
 * they are taken from the lowest priority cells first.
 */
public class NetworkMonitor<T extends IAEStack<T>> extends MEPassThrough<T> implements IMEMonitor<T> {
    public NetworkMonitor(Grid grid, StorageChannel channel) {
        super(new GridCells<T>(grid, channel), channel);
    }

    @Override
    public IItemList<T> getStorageList() {
        // Builds a new list from every readable cell on each call, while AE2's monitor returns a
        // cached list that it refreshes only after storage changes.
        return this.getAvailableItems(new ItemList<T>());
    }

    /** The grid's cells as one inventory. */
    private static class GridCells<T extends IAEStack<T>> implements IMEInventory<T> {
        private final Grid grid;
        private final StorageChannel channel;

        GridCells(Grid grid, StorageChannel channel) {
            this.grid = grid;
            this.channel = channel;
        }

        @Override
        public StorageChannel getChannel() {
            return this.channel;
        }

        /**
         * Cells are gathered afresh from every machine on each call. AE2 keeps a list of cell
         * providers and rebuilds it only on cell-array update events.
         */
        @SuppressWarnings("unchecked")
        private List<IMEInventoryHandler<T>> cells() {
            final List<IMEInventoryHandler<T>> out = new ArrayList<IMEInventoryHandler<T>>();
            for (IGridHost m : this.grid.getMachines()) {
                if (!(m instanceof ICellProvider)) continue;
                final List<IMEInventoryHandler> offered = ((ICellProvider) m).getCellArray(this.channel);
                if (offered == null) continue;
                for (IMEInventoryHandler h : offered) {
                    if (h != null) out.add(h);
                }
            }
            Collections.sort(out, new Comparator<IMEInventoryHandler<T>>() {
                public int compare(IMEInventoryHandler<T> a, IMEInventoryHandler<T> b) {
                    return Integer.compare(b.getPriority(), a.getPriority());
                }
            });
            return out;
        }

        @Override
        public T injectItems(T input, Actionable mode, BaseActionSource src) {
            if (input == null) return null;
            final List<IMEInventoryHandler<T>> cells = this.cells();
            final List<IMEInventoryHandler<T>> first = new ArrayList<IMEInventoryHandler<T>>();
            T left = input;
            for (IMEInventoryHandler<T> h : cells) {
                if (left == null) return null;
                if (h.getAccess().hasPermission(AccessRestriction.WRITE) && h.validForPass(1) && h.isPrioritized(left) && h.canAccept(left)) {
                    first.add(h);
                    left = h.injectItems(left, mode, src);
                }
            }
            for (IMEInventoryHandler<T> h : cells) {
                if (left == null) return null;
                if (!first.contains(h) && h.getAccess().hasPermission(AccessRestriction.WRITE) && h.validForPass(2) && h.canAccept(left)) {
                    left = h.injectItems(left, mode, src);
                }
            }
            return left;
        }

        @Override
        public T extractItems(T request, Actionable mode, BaseActionSource src) {
            if (request == null) return null;
            final List<IMEInventoryHandler<T>> cells = this.cells();
            Collections.reverse(cells);
            long need = request.getStackSize();
            T out = null;
            for (IMEInventoryHandler<T> h : cells) {
                if (need <= 0) break;
                if (!h.getAccess().hasPermission(AccessRestriction.READ)) continue;
                final T got = h.extractItems(request.copy().setStackSize(need), mode, src);
                if (got == null || got.getStackSize() <= 0) continue;
                final long n = Math.min(need, got.getStackSize());
                if (out == null) out = got.copy().setStackSize(n);
                else out.setStackSize(out.getStackSize() + n);
                need -= n;
            }
            return out;
        }

        @Override
        public IItemList<T> getAvailableItems(IItemList<T> out) {
            for (IMEInventoryHandler<T> h : this.cells()) {
                if (h.getAccess().hasPermission(AccessRestriction.READ)) h.getAvailableItems(out);
            }
            return out;
        }
    }
}
