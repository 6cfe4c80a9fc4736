// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util.item;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/** Stacks keyed by their type (equals ignores the size); add sums the sizes. */
public final class ItemList<T extends IAEStack> implements IItemList<T> {
    private final Map<T, T> records = new LinkedHashMap<T, T>();

    @Override
    @SuppressWarnings("unchecked")
    public void add(T option) {
        if (option == null) return;
        final T st = this.records.get(option);
        if (st != null) st.add(option);
        else this.records.put(option, (T) option.copy());
    }

    @Override
    public T findPrecise(T i) {
        return i == null ? null : this.records.get(i);
    }

    @Override
    public int size() {
        return this.records.size();
    }

    @Override
    public Iterator<T> iterator() {
        return this.records.values().iterator();
    }
}
