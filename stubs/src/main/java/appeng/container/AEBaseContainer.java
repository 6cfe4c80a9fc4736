// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.PlayerSource;
import appeng.api.parts.IPart;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.data.IAEItemStack;
import appeng.container.guisync.GuiSync;
import appeng.container.slot.AppEngSlot;
import appeng.container.slot.SlotCraftingTerm;
import appeng.container.slot.SlotFake;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;
import appeng.util.InventoryAdaptor;

/**
 * Base of AE2 containers: the player's slots, shift-click between the player's slots and the machine's,
 * ghost slots that take a copy of the held stack, and {@link GuiSync} fields whose changes are reported to
 * {@link #onUpdate} (client and server are one process here).
 */
public abstract class AEBaseContainer extends Container {
    private final InventoryPlayer invPlayer;
    private final BaseActionSource mySrc;
    private final Map<Field, Object> synced = new LinkedHashMap<Field, Object>();
    private boolean syncStarted;
    private IMEInventoryHandler<IAEItemStack> cellInv;
    private ContainerOpenContext openContext;

    public AEBaseContainer(InventoryPlayer ip, TileEntity myTile, IPart myPart) {
        this.invPlayer = ip;
        final Object host = myTile != null ? myTile : myPart;
        this.mySrc = new PlayerSource(ip.field_70458_d, host instanceof IActionHost ? (IActionHost) host : null);
    }

    public InventoryPlayer getInventoryPlayer() {
        return this.invPlayer;
    }

    public InventoryPlayer getPlayerInv() {
        return this.invPlayer;
    }

    public BaseActionSource getActionSource() {
        return this.mySrc;
    }

    /** None here; a network screen answers with its grid's energy. */
    public IEnergySource getPowerSource() {
        return null;
    }

    public IMEInventoryHandler<IAEItemStack> getCellInventory() {
        return this.cellInv;
    }

    protected void setCellInventory(IMEInventoryHandler<IAEItemStack> cellInv) {
        this.cellInv = cellInv;
    }

    public ContainerOpenContext getOpenContext() {
        return this.openContext;
    }

    public void setOpenContext(ContainerOpenContext openContext) {
        this.openContext = openContext;
    }

    /** Rows of the main inventory (player slots 9-35) from offsetY, then the hotbar (0-8) 58 below. */
    protected void bindPlayerInventory(InventoryPlayer inventoryPlayer, int offsetX, int offsetY) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                this.func_75146_a(new SlotPlayerInv(inventoryPlayer, j + i * 9 + 9, 8 + j * 18 + offsetX, offsetY + i * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            this.func_75146_a(new SlotPlayerHotBar(inventoryPlayer, i, 8 + i * 18 + offsetX, 58 + offsetY));
        }
    }

    @Override
    protected Slot func_75146_a(Slot slot) {
        if (slot instanceof AppEngSlot) ((AppEngSlot) slot).setContainer(this);
        return super.func_75146_a(slot);
    }

    /** Called after a slot of this container changed. */
    public void onSlotChange(Slot s) {
    }

    /** Called when a {@link GuiSync} field changed (field name, old and new value). */
    public void onUpdate(String field, Object oldValue, Object newValue) {
    }

    /** The held stack is shared by both sides here: nothing to send. */
    public void updateHeld(EntityPlayerMP p) {
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        this.syncFields();
    }

    private void syncFields() {
        if (!this.syncStarted) {
            this.syncStarted = true;
            for (Class<?> c = this.getClass(); c != AEBaseContainer.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getAnnotation(GuiSync.class) == null) continue;
                    f.setAccessible(true);
                    this.synced.put(f, this.read(f));
                }
            }
            return;
        }
        for (Map.Entry<Field, Object> e : this.synced.entrySet()) {
            final Object now = this.read(e.getKey());
            final Object old = e.getValue();
            if (now == null ? old == null : now.equals(old)) continue;
            e.setValue(now);
            this.onUpdate(e.getKey().getName(), old, now);
        }
    }

    private Object read(Field f) {
        try {
            return f.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isPlayerSlot(Slot s) {
        return s instanceof SlotPlayerInv || s instanceof SlotPlayerHotBar;
    }

    /** A click on a ghost slot puts a copy of the held stack there (one item on right click), or clears it. */
    @Override
    public ItemStack func_75144_a(int idx, int button, int mode, EntityPlayer p) {
        if (idx >= 0 && idx < this.field_75151_b.size() && this.field_75151_b.get(idx) instanceof SlotFake) {
            final SlotFake s = (SlotFake) this.field_75151_b.get(idx);
            final ItemStack held = p.field_71071_by.func_70445_o();
            ItemStack put = null;
            if (held != null) {
                put = held.func_77946_l();
                if (button == 1) put.field_77994_a = 1;
            }
            s.func_75215_d(put);
            return held;
        }
        return super.func_75144_a(idx, button, mode, p);
    }

    /**
     * Moves the clicked stack from the player's slots into the machine's, or back: onto equal stacks first, then
     * into empty slots that accept it. A crafting result is crafted once into the player's inventory.
     */
    @Override
    public ItemStack func_82846_b(EntityPlayer p, int idx) {
        if (idx < 0 || idx >= this.field_75151_b.size()) return null;
        final Slot clicked = (Slot) this.field_75151_b.get(idx);
        final ItemStack moving = clicked.func_75211_c();
        if (moving == null || clicked instanceof SlotFake || !clicked.func_82869_a(p)) return null;
        if (clicked instanceof SlotCraftingTerm) {
            final InventoryAdaptor ad = InventoryAdaptor.getAdaptor(p, null);
            if (ad.simulateAdd(moving) == null) {
                ad.addItems(moving.func_77946_l());
                clicked.func_82870_a(p, moving);
            }
            this.func_75142_b();
            return null;
        }
        final boolean fromPlayer = isPlayerSlot(clicked);
        final List<Slot> targets = new ArrayList<Slot>();
        for (Object o : this.field_75151_b) {
            final Slot s = (Slot) o;
            if (s != clicked && !(s instanceof SlotFake) && !(s instanceof SlotCraftingTerm) && isPlayerSlot(s) != fromPlayer) targets.add(s);
        }
        int left = moving.field_77994_a;
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (Slot s : targets) {
                if (left <= 0) break;
                final ItemStack there = s.func_75211_c();
                if ((pass == 0) == (there == null) || !s.func_75214_a(moving)) continue;
                final int max = Math.min(s.func_75219_a(), moving.func_77976_d());
                if (there != null && !(there.func_77969_a(moving) && ItemStack.func_77970_a(there, moving))) continue;
                final int moved = Math.min(left, max - (there == null ? 0 : there.field_77994_a));
                if (moved <= 0) continue;
                final ItemStack put = moving.func_77946_l();
                put.field_77994_a = (there == null ? 0 : there.field_77994_a) + moved;
                s.func_75215_d(put);
                left -= moved;
            }
        }
        if (left != moving.field_77994_a) {
            if (left <= 0) {
                clicked.func_75215_d(null);
            } else {
                final ItemStack rest = moving.func_77946_l();
                rest.field_77994_a = left;
                clicked.func_75215_d(rest);
            }
        }
        this.func_75142_b();
        return null;
    }
}
