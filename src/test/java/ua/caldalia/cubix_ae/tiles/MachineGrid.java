/*
 * Builds a small AE grid around one Store tile so machine tests can join a machine, feed it power,
 * tick, order crafts and count what comes out. The constructor hands the store the world first.
 * Every other helper reaches the grid through the store's node, so each one acts on whatever grid
 * that node belongs to at the time. Outputs that crafting hands back arrive through
 * Store.injectItems in the shared items list, which add seeds and count reads. checkCrafts strings
 * these helpers into one fixed scenario for a crafting machine.
 */
package ua.caldalia.cubix_ae.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.crafting.ICraftingGrid;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ICellProvider;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.me.Grid;
import appeng.me.GridNode;
import appeng.me.cache.CraftingGridCache;
import appeng.me.helpers.IGridProxyable;
import appeng.tile.grid.AENetworkTile;
import appeng.util.item.AEItemStack;
import appeng.util.item.ItemList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.items.FakeCraftingItem;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

/** A stand-in grid for the machine tests: a world, power, and an item store that takes anything. */
class MachineGrid {
    final World world = new World();
    final Store store = new Store();
    /**
     * Shared stock of the whole grid: the store inserts into it and extracts from it, add seeds it
     * directly and count reads it.
     */
    final ItemList<IAEItemStack> items = new ItemList<>();

    MachineGrid() {
        // Fills the shared static fake crafting item only when no earlier grid has, so grids built
        // one after another reuse the same item.
        if (CommonProxy.FAKE_CRAFTING_ITEM == null) CommonProxy.FAKE_CRAFTING_ITEM = new FakeCraftingItem();
        this.store.func_145834_a(this.world);
    }

    <T extends TileEntity & IGridProxyable> T join(T machine) {
        machine.func_145834_a(this.world);
        ((GridNode) this.store.getProxy().getNode()).connect((GridNode) machine.getProxy().getNode(), null);
        return machine;
    }

    Grid grid() {
        // Read afresh on every call rather than kept, so it follows the store node's grid as
        // machines are joined.
        return ((GridNode) this.store.getProxy().getNode()).getGrid();
    }

    CraftingGridCache crafting() {
        return this.grid().getCache(ICraftingGrid.class);
    }

    void power(double ae) {
        this.grid().getEnergy().injectAEPower(ae, Actionable.MODULATE);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) this.grid().tick();
    }

    void add(ItemStack stack, long size) {
        IAEItemStack ae = AEItemStack.create(stack);
        // Sets the size after creating the stack, so any long count can be seeded, for example
        // add(stack, 1000) for a thousand of one item.
        ae.setStackSize(size);
        this.items.add(ae);
    }

    /** Asks the grid's crafting for n of the item, as a requester would. */
    void order(ItemStack what, long n) throws Exception {
        IAEItemStack ae = AEItemStack.create(what);
        ae.setStackSize(n);
        // get() waits for the planned job, so submitJob only sees a finished plan, and a failure
        // in planning comes out as the test's exception. The nulls pass no action source,
        // callback, requester, CPU or source.
        this.crafting().submitJob(this.crafting().beginCraftingJob(this.world, this.grid(), null, ae, null).get(), null, null, false, null);
    }

    long count(ItemStack stack) {
        IAEItemStack have = this.items.findPrecise(AEItemStack.create(stack));
        return have == null ? 0 : have.getStackSize();
    }

    /** The one pattern the grid's machines offer for this output. */
    ICraftingPatternDetails patternFor(ItemStack output) {
        Collection<ICraftingPatternDetails> found = this.crafting().getCraftingFor(AEItemStack.create(output), null, 0, this.world);
        // Fails the test if the machines offer no pattern, or more than one, for this output.
        assertEquals(1, found.size());
        return found.iterator().next();
    }

    /**
     * The machine offers a pattern for the output; it takes exactly its craft count of pushes, crafts
     * only as far as the grid's energy goes, then crafts the rest and hands every output to the store.
     */
    void checkCrafts(TileAESuperCraft machine, ItemStack output, long perCraft, long count) {
        this.join(machine);
        // One AE only: the asserts expect all pushes to be taken with it, while the tick after
        // them yields no output.
        this.power(1);
        assertEquals(count, machine.getMaxCount());
        ICraftingPatternDetails pattern = this.patternFor(output);
        InventoryCrafting table = new InventoryCrafting(null, 3, 3);
        for (long i = 0; i < count; i++) assertTrue(this.crafting().pushPattern(pattern, table));
        assertTrue(machine.isBusy());
        assertFalse(this.crafting().pushPattern(pattern, table));
        this.tick(1);
        assertEquals(0, this.count(output));
        // Energy for exactly three crafts: after 25 ticks the output is 3 × perCraft, for example
        // 6 for perCraft 2, showing that crafting halts where energy runs out.
        this.power(3 * machine.energyPerCraft);
        this.tick(25);
        assertEquals(3 * perCraft, this.count(output));
        // count more crafts' worth is more than the count − 3 crafts still to do, so every pushed
        // craft finishes and the machine is idle again.
        this.power(count * machine.energyPerCraft);
        this.tick(25);
        assertEquals(count * perCraft, this.count(output));
        assertFalse(machine.isBusy());
    }

    /** A machine of the grid that offers one item cell. */
    class Store extends AENetworkTile implements ICellProvider, IMEInventoryHandler<IAEItemStack> {
        public List<IMEInventoryHandler> getCellArray(StorageChannel channel) {
            // Only the ITEMS channel sees this store as a cell; for other channels it offers
            // nothing.
            return channel == StorageChannel.ITEMS ? Collections.<IMEInventoryHandler>singletonList(this) : Collections.<IMEInventoryHandler>emptyList();
        }

        public IAEItemStack injectItems(IAEItemStack input, Actionable type, BaseActionSource src) {
            // Takes everything: MODULATE adds to the shared list, SIMULATE leaves the list alone,
            // and a null result means no leftover either way.
            if (type == Actionable.MODULATE) items.add(input);
            return null;
        }

        public IAEItemStack extractItems(IAEItemStack request, Actionable mode, BaseActionSource src) {
            IAEItemStack have = items.findPrecise(request);
            if (have == null || have.getStackSize() == 0) return null;
            IAEItemStack got = request.copy();
            // Never gives more than is held: holding 5 and asked for 8, it returns a copy of the
            // request sized 5. Only MODULATE takes those 5 from stock, leaving an entry of 0 that
            // later extracts treat as absent.
            got.setStackSize(Math.min(have.getStackSize(), request.getStackSize()));
            if (mode == Actionable.MODULATE) have.setStackSize(have.getStackSize() - got.getStackSize());
            return got;
        }

        public IItemList<IAEItemStack> getAvailableItems(IItemList<IAEItemStack> out) {
            for (IAEItemStack s : items) out.add(s);
            return out;
        }

        public StorageChannel getChannel() {
            return StorageChannel.ITEMS;
        }

        public AccessRestriction getAccess() {
            return AccessRestriction.READ_WRITE;
        }

        public boolean isPrioritized(IAEItemStack input) {
            // No preference and no filter: any item is accepted at priority 0 and every pass is
            // valid, so the store takes whatever the grid sends it.
            return false;
        }

        public boolean canAccept(IAEItemStack input) {
            return true;
        }

        public int getPriority() {
            return 0;
        }

        public int getSlot() {
            return 0;
        }

        public boolean validForPass(int i) {
            return true;
        }
    }
}
