// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.items.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import appeng.api.storage.data.IAEItemStack;
import appeng.items.AEBaseItem;
import appeng.items.contents.CellConfig;
import appeng.util.prioitylist.IPartitionList;

/** A view cell: the items in its config are the ones a terminal shows. */
public class ItemViewCell extends AEBaseItem {
    /** A filter of the items configured in the given view cells, or null (no filter) when they name none. */
    public static IPartitionList<IAEItemStack> createFilter(ItemStack[] list) {
        final List<ItemStack> listed = new ArrayList<ItemStack>();
        for (ItemStack cell : list) {
            if (cell == null || !(cell.func_77973_b() instanceof ItemViewCell)) continue;
            for (ItemStack is : new CellConfig(cell)) {
                if (is != null) listed.add(is);
            }
        }
        if (listed.isEmpty()) return null;
        return new IPartitionList<IAEItemStack>() {
            @Override
            public boolean isListed(IAEItemStack input) {
                final ItemStack in = input.getItemStack();
                for (ItemStack is : listed) {
                    if (is.func_77969_a(in)) return true;
                }
                return false;
            }
        };
    }
}
