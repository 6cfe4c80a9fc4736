/*
 * Exercises the mod's network tiles on AE2 grids: tiles set next to each other in one world form a
 * grid, and each test checks one behaviour. The behaviours run from item charging and
 * auto-crafting stock, through client sync, crafting CPU sizes and energy cell tiers, to drive
 * cells and item-block placement. A CustomStorageCellHandler is registered once before any test,
 * so the drive tests' advanced storage cells are recognised. JUnit makes a new instance, and so a
 * new world, for each test.
 */
package ua.caldalia.cubix_ae.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.definitions.IMaterials;
import appeng.api.implementations.items.IAEItemPowerStorage;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.Grid;
import appeng.tile.networking.TileEnergyCell;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

import ua.caldalia.cubix_ae.blocks.BlockAdvancedEnergyCell.AdvancedCellType;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedEnergyCell;
import ua.caldalia.cubix_ae.blocks.BlockAutoCraftTable;
import ua.caldalia.cubix_ae.blocks.BlockExtremeCraftingStorage;
import ua.caldalia.cubix_ae.blocks.BlockExtremeCraftingUnit;
import ua.caldalia.cubix_ae.items.CAItemBlock;
import ua.caldalia.cubix_ae.items.ItemBlockEnergyCell;
import ua.caldalia.cubix_ae.items.storage.AdvancedMaterialType;
import ua.caldalia.cubix_ae.items.storage.ItemAdvancedStorageCell;
import ua.caldalia.cubix_ae.me.storage.CustomStorageCellHandler;

public class NetworkMachinesTest {
    private static final IMaterials M = AEApi.instance().definitions().materials();
    private final World world = new World();

    @BeforeClass
    public static void cellHandler() {
        // Runs once for the class; the API keeps a single handler list, so registering in each
        // test would add the same kind of handler again.
        AEApi.instance().registries().cell().addCellHandler(new CustomStorageCellHandler());
    }

    /** Puts the tile at x,0,0, where it joins the grid of the tile before it. */
    private <T extends TileEntity> T place(int x, T tile) {
        this.world.func_147455_a(x, 0, 0, tile);
        return tile;
    }

    private static ItemStack bigCell() {
        // A new item instance on each call, so two calls give stacks of different items; a test
        // that takes a cell out and puts it back must reuse one stack.
        return new ItemStack(new ItemAdvancedStorageCell(AdvancedMaterialType.Cell64M, 65536));
    }

    private static long count(IMEMonitor<IAEItemStack> net, ItemStack what) {
        IAEItemStack have = net.getStorageList().findPrecise(AEItemStack.create(what));
        return have == null ? 0 : have.getStackSize();
    }

    /** A chargeable item that holds up to 1000 AE. */
    static class Battery extends Item implements IAEItemPowerStorage {
        public double injectAEPower(ItemStack is, double amt) {
            // Takes only up to the 1000 cap, saved under "power" in the stack's NBT: at 900 with
            // 300 offered, it keeps 100 and returns 200.
            double taken = Math.min(amt, 1000 - getAECurrentPower(is));
            Platform.openNbtData(is).func_74780_a("power", getAECurrentPower(is) + taken);
            return amt - taken;
        }
        public double extractAEPower(ItemStack is, double amt) { return 0; }
        public double getAEMaxPower(ItemStack is) { return 1000; }
        public double getAECurrentPower(ItemStack is) { return Platform.openNbtData(is).func_74769_h("power"); }
        public AccessRestriction getPowerFlow(ItemStack is) { return AccessRestriction.WRITE; }
    }

    @Test
    public void advancedChargerChargesWithGridPower() {
        TileEnergyCell cell = place(0, new TileEnergyCell());
        TileAdvancedCharger charger = place(1, new TileAdvancedCharger());
        cell.injectAEPower(10000, Actionable.MODULATE);
        ItemStack battery = new ItemStack(new Battery());
        ItemStack certus = M.certusQuartzCrystal().maybeStack(2).get();
        assertTrue(charger.func_94041_b(0, battery));
        assertFalse(charger.func_94041_b(27, certus));
        charger.func_70299_a(0, battery);
        charger.func_70299_a(1, certus);
        // Ten ticking calls made directly, with no grid tick, are enough here to charge both
        // crystals and fill the battery.
        for (int i = 0; i < 10; i++) charger.tickingRequest(null, 1);

        assertNull(charger.func_70301_a(0));
        assertNull(charger.func_70301_a(1));
        assertTrue(M.certusQuartzCrystalCharged().isSameAs(charger.func_70301_a(27)));
        assertEquals(2, charger.func_70301_a(27).field_77994_a);
        // The same battery object, moved from slot 0 to slot 28, full at 1000 AE and extractable
        // from there.
        assertSame(battery, charger.func_70301_a(28));
        assertEquals(1000, ((Battery) battery.func_77973_b()).getAECurrentPower(battery), 0);
        assertTrue(charger.func_102008_b(28, battery, 0));
        // 10000 − 1000 for the battery − 2 × 1500 for the crystals leaves 6000, counted across the
        // cell and the charger's own buffer since either may hold what is left.
        assertEquals(10000 - 1000 - 2 * 1500, cell.getAECurrentPower() + charger.getInternalCurrentPower(), 1e-6);
    }

    @Test
    public void autoCraftTableKeepsItsStockAndStopsWhenOff() throws Exception {
        // 1e6 AE so power never limits the crafting; the drive's big cell gives the grid item
        // storage.
        place(0, new TileEnergyCell()).injectAEPower(1e6, Actionable.MODULATE);
        place(1, new TileAdvDrive()).func_70299_a(0, bigCell());
        place(2, new TileAECharger());
        TileAutoCraftTable table = place(3, new TileAutoCraftTable());
        IMEMonitor<IAEItemStack> net = table.getProxy().getStorage().getItemInventory();
        net.injectItems(AEItemStack.create(M.certusQuartzCrystal().maybeStack(64).get()), Actionable.MODULATE, null);
        ItemStack charged = M.certusQuartzCrystalCharged().maybeStack(1).get();
        table.getInternalInventory().func_70299_a(0, charged.func_77946_l());
        // Slot 0 holds one charged crystal and a count of 5, so the table's target is five of that
        // item in the network.
        table.setCount(0, 5);
        Grid grid = (Grid) table.getProxy().getGrid();

        table.tickingRequest(null, 1);
        assertTrue(table.getRequestedJobs().isEmpty());
        table.setEnabled(0, true);
        table.tickingRequest(null, 1);
        assertEquals(1, table.getRequestedJobs().size());
        for (int i = 0; i < 30; i++) grid.tick();
        assertEquals(5, count(net, charged));
        // With 5 of 5 in stock, the next check requests nothing more.
        table.tickingRequest(null, 1);
        assertTrue(table.getRequestedJobs().isEmpty());

        table.setCount(0, 8);
        table.tickingRequest(null, 1);
        assertEquals(1, table.getRequestedJobs().size());
        // Disabling drops the pending job at once, and 30 more ticks leave stock at 5, so the
        // three missing crystals are never made.
        table.setEnabled(0, false);
        assertTrue(table.getRequestedJobs().isEmpty());
        for (int i = 0; i < 30; i++) grid.tick();
        assertEquals(5, count(net, charged));
    }

    @Test
    public void autoCraftTableStreamsItsCountsAndFlagsToTheClient() {
        // An array, so the anonymous subclass can count markForUpdate calls: one per setter call,
        // three in all.
        int[] updates = {0};
        TileAutoCraftTable server = new TileAutoCraftTable() {
            @Override
            public void markForUpdate() {
                updates[0]++;
            }
        };
        server.setCount(2, 40);
        server.setEnabled(2, true);
        server.setCount(7, 9);
        assertEquals(3, updates[0]);
        ByteBuf stream = Unpooled.buffer();
        server.writeToStream(stream);
        TileAutoCraftTable client = new TileAutoCraftTable();
        // The read returns true and consumes every written byte; slot 7 got a count but was never
        // enabled, so its flag stays false.
        assertTrue(client.readFromStream(stream));
        assertEquals(0, stream.readableBytes());
        assertEquals(40, client.getCount(2));
        assertEquals(9, client.getCount(7));
        assertTrue(client.getEnabled(2));
        assertFalse(client.getEnabled(7));
        server.setEnabled(2, false);
        // The same buffer is reused: the first write was read to its end, so the second read sees
        // only the new state, with slot 2 off.
        server.writeToStream(stream);
        assertTrue(client.readFromStream(stream));
        assertFalse(client.getEnabled(2));
    }

    @Test
    public void extremeCraftingBlocksGiveTheirCpuStorageAndThreads() {
        BlockExtremeCraftingStorage storage = new BlockExtremeCraftingStorage();
        for (int meta = 0; meta < 3; meta++) {
            this.world.func_147465_d(meta, 0, 0, storage, meta, 3);
            TileExtremeCraftingStorageTile tile = (TileExtremeCraftingStorageTile) this.world.func_147438_o(meta, 0, 0);
            // Storage size is 64 MiB shifted by two bits per metadata step: 67108864, 268435456
            // and 1073741824 bytes for meta 0, 1 and 2.
            assertEquals((64L << 20) << (2 * meta), tile.getStorageBytesLong());
        }
        BlockExtremeCraftingUnit unit = new BlockExtremeCraftingUnit();
        for (int meta = 0; meta < 4; meta++) {
            this.world.func_147465_d(meta, 1, 0, unit, meta, 3);
            TileExtremeCraftingTile tile = (TileExtremeCraftingTile) this.world.func_147438_o(meta, 1, 0);
            assertTrue(tile.isAccelerator());
            // Every unit is an accelerator whose value doubles per metadata step: 8192, 16384,
            // 32768 and 65536.
            assertEquals(8192 << meta, tile.acceleratorValue());
        }
    }

    @Test
    public void energyCellItemsHoldTheirTierButTheTilesNeedTheCoremod() {
        double last = 1600000;
        for (AdvancedCellType type : AdvancedCellType.values()) {
            // Tiers must rise strictly, the first one above 1600000, so reordering the enum or
            // adding a lower tier breaks this.
            assertTrue(type.getMaxPower() > last);
            last = type.getMaxPower();
            ItemBlockEnergyCell cellItem = new ItemBlockEnergyCell(new BlockAdvancedEnergyCell(type));
            assertEquals(type.getMaxPower(), cellItem.getAEMaxPower(new ItemStack(cellItem)), 0);
            // the tile sets its capacity through the setter that the coremod's transformer would add to AE2's cell
            assertThrows(AbstractMethodError.class, () -> this.world.func_147465_d(0, 2, 0, cellItem.field_150939_a, 0, 3));
        }
    }

    @Test
    public void driveOffersItsCellsToTheGrid() throws Exception {
        TileEnergyCell cell = place(0, new TileEnergyCell());
        TileAdvDrive drive = place(1, new TileAdvDrive());
        ItemStack big = bigCell();
        drive.func_70299_a(29, big);
        IMEMonitor<IAEItemStack> net = drive.getProxy().getStorage().getItemInventory();
        ItemStack redstone = new ItemStack(Items.field_151137_ax, 1, 0);
        // five holds 500 redstone; each injection gets its own copy, so both tries start from the
        // same stack.
        IAEItemStack five = AEItemStack.create(redstone).setStackSize(500);
        // With no power in the cell yet, all 500 come back as leftover.
        assertEquals(500, net.injectItems(five.copy(), Actionable.MODULATE, null).getStackSize());

        cell.injectAEPower(1000, Actionable.MODULATE);
        assertNull(net.injectItems(five.copy(), Actionable.MODULATE, null));
        assertEquals(500, count(net, redstone));
        assertEquals(1, drive.getCellStatus(29));
        ICellHandler handler = AEApi.instance().registries().cell().getHandler(big);
        // The handler for this cell reports an idle drain of 4.5 for its inventory in the drive.
        assertEquals(4.5, handler.cellIdleDrain(big, handler.getCellInventory(big, drive, StorageChannel.ITEMS)), 1e-9);
        drive.setPriority(7);
        // The priority set on the drive shows on the first item handler the drive offers.
        assertEquals(7, drive.getCellArray(StorageChannel.ITEMS).get(0).getPriority());

        // Removing the cell takes its 500 out of the network, and putting the same stack into slot
        // 0 brings them back, so the contents travel with the stack, not the slot.
        drive.func_70299_a(29, null);
        assertEquals(0, count(net, redstone));
        drive.func_70299_a(0, big);
        assertEquals(500, count(net, redstone));
    }

    @Test
    public void itemBlocksPlaceTheirTile() {
        CAItemBlock tableItem = new CAItemBlock(new BlockAutoCraftTable());
        assertTrue(tableItem.placeBlockAt(new ItemStack(tableItem), new EntityPlayer(this.world), this.world, 5, 0, 0, 1, 0, 0, 0, 0));
        assertTrue(this.world.func_147438_o(5, 0, 0) instanceof TileAutoCraftTable);
    }
}
