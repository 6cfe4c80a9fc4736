/*
 * Base tile for grid machines that accept AE autocrafting jobs and complete them in bulk: they pay
 * grid energy and inject each pattern's condensed outputs straight into network storage. The
 * crafting table handed to pushPattern is not read. Subclasses supply the patterns to offer and a
 * cap on queued crafts. pushPattern only counts jobs in an ordered map and wakes the tick handler.
 * tickingRequest later drains that map through craft(), which first sizes each batch against
 * simulated energy and storage room and then performs it for real.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.events.MENetworkChannelsChanged;
import appeng.api.networking.events.MENetworkCraftingPatternChange;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.GridAccessException;
import appeng.tile.grid.AENetworkInvTile;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class TileAESuperCraft extends AENetworkInvTile implements ICraftingProvider, IGridTickable {
    /**
     * One shared empty array, so no side exposes any slot.
     */
    private static final int[] NO_SLOTS = new int[0];

    /** AE drawn from the grid for each craft; 5000, as the machines' configs, unless set. */
    protected double energyPerCraft = 5000;

    /**
     * A zero-size inventory, returned as the internal inventory so the machine holds no items.
     */
    private final AppEngInternalInventory noInventory = new AppEngInternalInventory(this, 0);
    /**
     * Pending crafts per pattern. Equal detail objects merge into one count, and the LinkedHashMap
     * keeps first-pushed patterns first when the tick walks it.
     */
    private final Map<ICraftingPatternDetails, Long> queued = new LinkedHashMap<>();
    /**
     * Tags storage injections as coming from this machine.
     */
    private final MachineSource source = new MachineSource(this);
    /**
     * Running total of all values in queued, kept in step so isBusy need not sum the map.
     */
    private long queuedCount;

    public TileAESuperCraft() {
        // Without a channel the proxy stays inactive, and both provideCrafting and pushPattern
        // then refuse work.
        this.getProxy().setFlags(GridFlags.REQUIRE_CHANNEL);
    }

    public abstract List<ICraftingPatternDetails> getCraftingList();

    public abstract long getMaxCount();

    @Override
    public void provideCrafting(ICraftingProviderHelper helper) {
        if (!this.getProxy().isActive()) return;
        for (ICraftingPatternDetails details : this.getCraftingList()) {
            // Null entries from the subclass list are skipped rather than offered.
            if (details != null) helper.addCraftingOption(this, details);
        }
    }

    @Override
    public boolean pushPattern(ICraftingPatternDetails details, InventoryCrafting table) {
        // Returning false tells the caller the job was not taken; nothing is queued.
        if (this.isBusy() || !this.getProxy().isActive()) return false;
        // merge starts the pattern at 1 or adds 1 to its existing count.
        this.queued.merge(details, 1L, Long::sum);
        this.queuedCount++;
        try {
            // The tick handler may be asleep after an empty queue, so it is woken. Off-grid the
            // wake is skipped, but the job stays queued for the next tick.
            this.getProxy().getTick().wakeDevice(this.getProxy().getNode());
        } catch (GridAccessException ignored) {
        }
        return true;
    }

    @Override
    public boolean isBusy() {
        // With a cap of 8 and 8 crafts queued, the ninth push is refused until ticks bring the
        // count below 8.
        return this.queuedCount >= this.getMaxCount();
    }

    @Override
    public TickingRequest getTickingRequest(IGridNode node) {
        // Ticks run every 1 to 20 ticks and start asleep when the queue is empty; the last flag
        // lets pushPattern wake the device.
        return new TickingRequest(1, 20, this.queued.isEmpty(), true);
    }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        if (this.queued.isEmpty()) return TickRateModulation.SLEEP;
        try {
            IEnergyGrid energy = this.getProxy().getEnergy();
            IMEMonitor<IAEItemStack> storage = this.getProxy().getStorage().getItemInventory();
            Iterator<Map.Entry<ICraftingPatternDetails, Long>> it = this.queued.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ICraftingPatternDetails, Long> entry = it.next();
                // Each pattern gets one craft() call per tick for its whole pending count;
                // whatever is not crafted stays queued.
                long crafts = this.craft(entry.getKey().getCondensedOutputs(), entry.getValue(), energy, storage);
                // Subtracting here keeps queuedCount equal to the sum of the map values, whether
                // the entry is removed or reduced.
                this.queuedCount -= crafts;
                // Removing through the iterator avoids a ConcurrentModificationException; setValue
                // updates the entry in place.
                if (crafts == entry.getValue()) it.remove();
                else entry.setValue(entry.getValue() - crafts);
            }
        } catch (GridAccessException e) {
            // If the grid cannot be reached, the queue is kept and the tick retries at idle rate.
            return TickRateModulation.IDLE;
        }
        return this.queued.isEmpty() ? TickRateModulation.SLEEP : TickRateModulation.IDLE;
    }

    /** Crafts up to {@code max} at once, as far as energy and storage allow; returns how many. */
    private long craft(IAEItemStack[] outputs, long max, IEnergyGrid energy, IMEMonitor<IAEItemStack> storage) {
        long crafts = max;
        if (this.energyPerCraft > 0) {
            // SIMULATE reports how much of the full request the grid could supply, without taking
            // it.
            double have = energy.extractAEPower(crafts * this.energyPerCraft, Actionable.SIMULATE, PowerMultiplier.CONFIG);
            // The 1e-6 absorbs floating error: 14999.9999999 AE at 5000 per craft gives 3 crafts,
            // not 2.
            crafts = Math.min(crafts, (long) ((have + 1e-6) / this.energyPerCraft));
        }
        // Each output's leftover cuts the count by the crafts it cannot hold, rounded up. For
        // example, an output of 4 per craft, 10 crafts and 6 left over gives (6+3)/4 = 2 fewer, so
        // 8. Later outputs are simulated with the reduced count.
        for (IAEItemStack out : outputs) {
            if (crafts <= 0) break;
            IAEItemStack left = storage.injectItems(times(out, crafts), Actionable.SIMULATE, this.source);
            if (left != null) crafts -= (left.getStackSize() + out.getStackSize() - 1) / out.getStackSize();
        }
        if (crafts <= 0) return 0;
        // Energy is taken only after every output fit in simulation, and only for the final count.
        if (this.energyPerCraft > 0) {
            energy.extractAEPower(crafts * this.energyPerCraft, Actionable.MODULATE, PowerMultiplier.CONFIG);
        }
        for (IAEItemStack out : outputs) {
            storage.injectItems(times(out, crafts), Actionable.MODULATE, this.source);
        }
        return crafts;
    }

    private static IAEItemStack times(IAEItemStack out, long crafts) {
        // The copy keeps the pattern's own output stack unchanged; the size becomes per-craft size
        // times count, for example 4 x 8 = 32.
        IAEItemStack stack = out.copy();
        stack.setStackSize(out.getStackSize() * crafts);
        return stack;
    }

    /** Power and channel changes re-post the patterns, so the grid reads what is offered now. */
    @MENetworkEventSubscribe
    public void stateChange(MENetworkPowerStatusChange c) {
        this.postPatternChange();
    }

    @MENetworkEventSubscribe
    public void stateChange(MENetworkChannelsChanged c) {
        this.postPatternChange();
    }

    /**
     * Subclasses call this when their pattern slots change. Off-grid it does nothing, and the
     * patterns are posted again on the next power or channel event.
     */
    protected void postPatternChange() {
        try {
            this.getProxy().getGrid().postEvent(new MENetworkCraftingPatternChange(this, this.getProxy().getNode()));
        } catch (GridAccessException ignored) {
        }
    }

    @Override
    public IInventory getInternalInventory() {
        return this.noInventory;
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removed, ItemStack added) {
    }

    @Override
    public int[] getAccessibleSlotsBySide(ForgeDirection side) {
        return NO_SLOTS;
    }
}
