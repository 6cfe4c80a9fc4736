// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/**
 * Keeps its slots (field_75151_b), the last sent copy of each slot (field_75153_a) and the listeners
 * (field_75149_d, ICrafting); func_75142_b sends each changed slot to the listeners.
 */
public abstract class Container {
    public List field_75151_b = new ArrayList();
    public List field_75153_a = new ArrayList();
    protected List field_75149_d = new ArrayList();

    @SuppressWarnings("unchecked")
    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    @SuppressWarnings("unchecked")
    public void func_75132_a(ICrafting listener) {
        // A listener that was already added is skipped here, while Minecraft throws
        // IllegalArgumentException.
        if (field_75149_d.contains(listener)) return;
        field_75149_d.add(listener);
        for (int i = 0; i < field_75151_b.size(); i++) listener.func_71111_a(this, i, func_75139_a(i).func_75211_c());
        func_75142_b();
    }

    @SuppressWarnings("unchecked")
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = func_75139_a(i).func_75211_c();
            if (!ItemStack.func_77989_b((ItemStack) field_75153_a.get(i), now)) {
                ItemStack copy = now == null ? null : now.func_77946_l();
                field_75153_a.set(i, copy);
                for (Object l : field_75149_d) ((ICrafting) l).func_71111_a(this, i, copy);
            }
        }
    }

    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** Shift-click: the base moves nothing and gives the slot's stack. */
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = index >= 0 && index < field_75151_b.size() ? func_75139_a(index) : null;
        return slot == null ? null : slot.func_75211_c();
    }

    /**
     * A click: mode 1 is a shift-click (func_82846_b); mode 0 with button 0/1 puts the held stack (all / one)
     * into the slot, takes (all / half) from it, merges onto an equal stack or swaps. Gives the slot's stack before.
     */
    public ItemStack func_75144_a(int index, int button, int mode, EntityPlayer player) {
        // Index -999, a click outside the window, gives null here, while Minecraft drops the held
        // stack.
        if (index < 0 || index >= field_75151_b.size()) return null;
        Slot slot = func_75139_a(index);
        ItemStack before = slot.func_75211_c() == null ? null : slot.func_75211_c().func_77946_l();
        if (mode == 1) {
            // This is called once here, while Minecraft repeats the transfer as long as it keeps
            // giving the same item.
            func_82846_b(player, index);
            return before;
        }
        // Modes 2 to 6, such as hotbar swap and drag, do nothing here, unlike in Minecraft.
        if (mode != 0 || button > 1) return null;
        InventoryPlayer inv = player.field_71071_by;
        ItemStack held = inv.func_70445_o();
        ItemStack in = slot.func_75211_c();
        if (in == null) {
            if (held != null && slot.func_75214_a(held)) {
                int n = Math.min(button == 0 ? held.field_77994_a : 1, slot.func_75219_a());
                slot.func_75215_d(held.func_77979_a(n));
                if (held.field_77994_a == 0) inv.func_70437_b(null);
            }
        } else if (slot.func_82869_a(player)) {
            if (held == null) {
                int n = button == 0 ? in.field_77994_a : (in.field_77994_a + 1) / 2;
                ItemStack taken = slot.func_75209_a(n);
                inv.func_70437_b(taken);
                slot.func_82870_a(player, taken);
            } else if (slot.func_75214_a(held)) {
                if (in.func_77969_a(held) && ItemStack.func_77970_a(in, held)) {
                    int n = Math.min(button == 0 ? held.field_77994_a : 1, Math.min(slot.func_75219_a(), in.func_77976_d()) - in.field_77994_a);
                    if (n > 0) {
                        in.field_77994_a += held.func_77979_a(n).field_77994_a;
                        if (held.field_77994_a == 0) inv.func_70437_b(null);
                        slot.func_75218_e();
                    }
                } else if (held.field_77994_a <= slot.func_75219_a()) {
                    slot.func_75215_d(held);
                    inv.func_70437_b(in);
                }
            }
        }
        return before;
    }

    public void func_75141_a(int index, ItemStack stack) {
        func_75139_a(index).func_75215_d(stack);
    }

    public void func_75131_a(ItemStack[] stacks) {
        for (int i = 0; i < stacks.length; i++) func_75139_a(i).func_75215_d(stacks[i]);
    }
}
