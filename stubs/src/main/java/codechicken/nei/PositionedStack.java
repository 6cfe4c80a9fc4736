// Stand-in for NEI: plain, only what CubixAE calls.
package codechicken.nei;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** A recipe slot at (relx, rely) holding one or more candidate stacks. */
public class PositionedStack {
    public final int relx;
    public final int rely;
    public ItemStack[] items;

    public PositionedStack(Object object, int x, int y) {
        relx = x;
        rely = y;
        List<ItemStack> list = new ArrayList<>();
        if (object instanceof ItemStack) list.add((ItemStack) object);
        else if (object instanceof ItemStack[]) for (ItemStack s : (ItemStack[]) object) list.add(s);
        else if (object instanceof List) for (Object o : (List<?>) object) list.add((ItemStack) o);
        items = new ItemStack[list.size()];
        for (int i = 0; i < items.length; i++) items[i] = list.get(i).func_77946_l();
    }

    public void setMaxSize(int size) {
        for (ItemStack s : items) if (s.field_77994_a > size) s.field_77994_a = size;
    }
}
