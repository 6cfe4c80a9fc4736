/*
 * Keeps up to eight item templates, each with a target count and an on/off flag, and asks the AE
 * network to craft whatever network storage lacks of that count. setCount, setEnabled and edits to
 * the one-item slots change what the periodic tickingRequest sees. tickingRequest compares each
 * enabled template with network storage and passes the gap to the CACraftingTracker, which owns
 * the crafting links. Counts and flags reach clients through writeNetworkData and readNetworkData,
 * which must keep the same field order.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.config.Actionable;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingGrid;
import appeng.api.networking.crafting.ICraftingLink;
import appeng.api.networking.crafting.ICraftingRequester;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.api.util.AECableType;
import appeng.api.util.DimensionalCoord;
import appeng.me.GridAccessException;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;
import appeng.tile.grid.AENetworkInvTile;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.item.AEItemStack;

import com.google.common.collect.ImmutableSet;

import io.netty.buffer.ByteBuf;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

import ru.ralnerix.cutter.invoke.Invoke;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.helpers.CACraftingTracker;

@Tile
public class TileAutoCraftTable extends AENetworkInvTile implements ICraftingRequester, IGridTickable {
    /**
     * Named aliases for 0, 1, true and false are used throughout; END is the slot count, so every
     * per-slot array and loop bound is 8.
     */
    private static final int NULL = 0;
    private static final int ONE = 1;
    private static final int TICK_RATE_MIN = 100;
    private static final int TICK_RATE_MAX = 200;
    private static final int END = 8;
    private static final boolean TRUE = true;
    private static final boolean FALSE = false;

    private static final int INVENTORY_SIZE;
    private static final int[] accSlots;

    private final CACraftingTracker tracker;
    /**
     * count[i] is the target amount for the item in slot i and is set by setCount or read from the
     * network.
     */
    private final int[] count;
    private final AppEngInternalInventory internalInventory = new AppEngInternalInventory(this, INVENTORY_SIZE);
    private final MachineSource source;
    private final boolean[] enabled;

    static {
        INVENTORY_SIZE = END;

        // An empty array, so getAccessibleSlotsBySide exposes no slot on any side and templates
        // change only through the tile's own inventory.
        accSlots = new int[0];
    }

    @TileEvent(TileEventType.NETWORK_READ)
    public boolean readNetworkData(ByteBuf data) {
        // Eight counts come first, then one int of flag bits; this must mirror writeNetworkData
        // exactly, or every later value is misread.
        for (int i = NULL; i < END; ++i) count[i] = data.readInt();

        int e = data.readInt();

        readEnabledState(e);

        return TRUE;
    }

    @TileEvent(TileEventType.NETWORK_WRITE)
    public void writeNetworkData(ByteBuf data) {
        int e = NULL;
        for (int i = NULL; i < END; ++i) {
            data.writeInt(count[i]);
            // Bit i holds slot i's flag, e.g. slots 0 and 2 enabled give 1 | 4 = 5.
            if (enabled[i]) e |= ONE << i;
        }
        data.writeInt(e);
    }

    public void jobStateChange(ICraftingLink link) {
        tracker.onJobStateChange(link);
    }

    /**
     * Hands the offered stack back unchanged, so this tile keeps none of the crafted output.
     */
    public IAEItemStack injectCraftedItems(ICraftingLink link, IAEItemStack items, Actionable mode) {
        return items;
    }

    public TickingRequest getTickingRequest(IGridNode node) {
        // Ticked at most every 100 and at least every 200 ticks, starting awake; tickingRequest
        // always answers IDLE, which keeps the rate near the slow end.
        return new TickingRequest(TICK_RATE_MIN, TICK_RATE_MAX, FALSE, FALSE);
    }

    public void setCount(int index, int c) {
        // Out-of-range indexes are ignored silently; markForUpdate sends the new value to clients
        // through writeNetworkData.
        if (index >= 0 && index < END) {
            count[index] = c;
            markForUpdate();
        }
    }

    public AECableType getCableConnectionType(ForgeDirection dir) {
        return AECableType.COVERED;
    }

    public DimensionalCoord getLocation() {
        return new DimensionalCoord(this);
    }

    public boolean getEnabled(int index) {
        if (index >= 0 && index < END) return enabled[index];

        return FALSE;
    }

    public void setEnabled(int index, boolean e) {
        if (index >= 0 && index < END) {
            // Only an on-to-off change cancels the slot's job; turning a slot on leaves any new
            // request to the next tickingRequest.
            if (enabled[index] && !e) tracker.stopCrafting(index);

            enabled[index] = e;
            markForUpdate();
        }
    }

    public ImmutableSet<ICraftingLink> getRequestedJobs() {
        return tracker.getRequestedJobs();
    }

    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removed, ItemStack added) {
        if (inv == internalInventory && slot >= 0 && slot < END) {
            // Stacks entering or leaving a slot are cut to size 1 because a slot only marks which
            // item to keep stocked; any change then cancels that slot's job, so it cannot keep
            // crafting the old item.
            if (removed != null) removed.field_77994_a = ONE;

            if (added != null) added.field_77994_a = ONE;

            tracker.stopCrafting(slot);
        }

    }

    public IInventory getInternalInventory() {
        return internalInventory;
    }

    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        // Only the server side asks for crafting; on clients the method returns IDLE at once.
        if (!field_145850_b.field_72995_K) Invoke.server(() -> {
            // each enabled slot asks the grid for what its item lacks of the slot's count
            try {
                final IGrid grid = getProxy().getGrid();
                final ICraftingGrid craftingGrid = getProxy().getCrafting();
                final IItemList<IAEItemStack> stock = getProxy().getStorage().getItemInventory().getStorageList();
                for (int i = NULL; i < END; ++i) {
                    final ItemStack wanted = internalInventory.func_70301_a(i);
                    if (!enabled[i] || wanted == null) continue;

                    final IAEItemStack item = AEItemStack.create(wanted);
                    final IAEItemStack stored = stock.findPrecise(item);
                    // The target minus what storage holds, with 0 taken when the item is absent;
                    // e.g. count 64 with 40 stored gives 24, and with 100 stored gives -36, which
                    // is still passed on.
                    final long missing = count[i] - (stored != null ? stored.getStackSize() : NULL);
                    tracker.handleCrafting(i, missing, item, field_145850_b, grid, craftingGrid, source);
                }
            } catch (GridAccessException ignored) {
                // not on a grid: nothing to ask
            }
        });

        return TickRateModulation.IDLE;
    }

    public int getCount(int index) {
        if (index >= 0 && index < END) return count[index];

        return NULL;
    }

    public TileAutoCraftTable() {
        this.count = new int[END];
        this.enabled = new boolean[END];
        this.tracker = new CACraftingTracker(this, END);
        this.source = new MachineSource(this);

        // One item per slot matches the trimming in onChangeInventory; the node needs a channel to
        // work on the grid.
        this.internalInventory.setMaxStackSize(ONE);
        this.getProxy().setIdlePowerUsage(1.0);
        this.getProxy().setFlags(new GridFlags[]{GridFlags.REQUIRE_CHANNEL});
    }

    public int[] getAccessibleSlotsBySide(ForgeDirection side) {
        return accSlots;
    }

    private void readEnabledState(final int state) {
        for (int i = NULL; i < END; ++i) {
            // Reverses writeNetworkData's packing: a value of 5 enables slots 0 and 2 and clears
            // the rest.
            enabled[i] = (state & (ONE << i)) != 0;
        }

    }
}
