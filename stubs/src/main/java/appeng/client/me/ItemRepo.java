// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.me;

import java.util.ArrayList;
import java.util.List;

import appeng.api.storage.data.IAEItemStack;

/** A terminal's item list: what the network holds, and the part of it that the search shows. */
public class ItemRepo {
    private final List<IAEItemStack> list = new ArrayList<IAEItemStack>();
    private final List<IAEItemStack> view = new ArrayList<IAEItemStack>();
    private String searchString = "";

    public void postUpdate(IAEItemStack is) {
        this.list.add(is);
    }

    public void setSearchString(String search) {
        this.searchString = search == null ? "" : search;
    }

    /** Shows the items whose name holds the search text (any case). */
    public void updateView() {
        this.view.clear();
        final String s = this.searchString.toLowerCase();
        for (IAEItemStack is : this.list) {
            if (is.getItemStack() != null && is.getItemStack().func_82833_r().toLowerCase().contains(s)) this.view.add(is);
        }
    }

    public int size() {
        return this.view.size();
    }

    public IAEItemStack getReferenceItem(int idx) {
        return idx < this.view.size() ? this.view.get(idx) : null;
    }
}
