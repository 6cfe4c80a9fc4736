/*
 * Places each machine block in a World, clicks it with a test player, and checks which tile entity
 * appears and which GUI id, if any, is requested. It then opens the machines' containers to check
 * which items each slot accepts and where shift-clicks move them. Before each test, serverSide
 * puts FML on the server side, swaps the mod's GUI handler for one that only records ids into
 * asked, and registers a cell handler. restore undoes all three afterwards and puts back any
 * earlier handler. The player reads sneaking from a field, so a test can change it between clicks.
 */
package ua.caldalia.cubix_ae.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Upgrades;
import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.implementations.items.IUpgradeModule;
import appeng.api.networking.crafting.ICraftingPatternDetails;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.container.ContainerAdvDrive;
import ua.caldalia.cubix_ae.container.ContainerAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.container.ContainerAdvancedCharger;
import ua.caldalia.cubix_ae.container.ContainerAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.container.ContainerAutoCraftTable;
import ua.caldalia.cubix_ae.items.ItemBigPattern;
import ua.caldalia.cubix_ae.items.storage.AdvancedMaterialType;
import ua.caldalia.cubix_ae.items.storage.ItemAdvancedStorageCell;
import ua.caldalia.cubix_ae.me.storage.CustomStorageCellHandler;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.*;

/** The machine blocks placed in a world and clicked by a player; their containers' slots and shift-clicks. */
public class BlocksAndContainersTest {
    private final World world = new World();
    private boolean sneaking;
    /**
     * The overridden check returns the sneaking field, so setting that field changes how the next
     * click is handled.
     */
    private final EntityPlayerMP player = new EntityPlayerMP(this.world) {
        @Override
        public boolean func_70093_af() {
            return BlocksAndContainersTest.this.sneaking;
        }
    };
    /**
     * The player's inventory; the shift-click tests put their stacks in slots 9 and 10.
     */
    private final IInventory inv = this.player.field_71071_by;
    /**
     * An item of no special kind, used wherever a slot must refuse.
     */
    private final ItemStack plain = new ItemStack(new Item(), 1, 0);
    /** The GUI ids asked for; what each id gives is the GUI handler's own test (ModStartTest). */
    private final List<Integer> asked = new ArrayList<>();
    /**
     * Registered with AE2 in serverSide and removed in restore, so it is present only while a test
     * runs.
     */
    private final CustomStorageCellHandler cells = new CustomStorageCellHandler();
    /**
     * This field and the next two save the effective side, whether the mod already had a GUI
     * handler, and that handler, so restore can put each back.
     */
    private Side side;
    private boolean hadHandler;
    private IGuiHandler handler;

    /**
     * Enough for the assembler's pattern slot to accept, as checked below; it never gives pattern
     * details.
     */
    static class Pattern extends Item implements ICraftingPatternItem {
        public ICraftingPatternDetails getPatternForItem(ItemStack is, World w) { return null; }
    }

    /**
     * An upgrade card that always reports SPEED, for the charger's upgrade slots.
     */
    static class SpeedCard extends Item implements IUpgradeModule {
        public Upgrades getType(ItemStack is) { return Upgrades.SPEED; }
    }

    @Before
    public void serverSide() {
        this.side = FMLCommonHandler.instance().effectiveSide;
        // Blocks decide whether to ask for a GUI by the effective side, so each test starts on the
        // server.
        FMLCommonHandler.instance().effectiveSide = Side.SERVER;
        // Read before overwriting, because registerGuiHandler replaces the mod's entry, and
        // restore must either put the old handler back or remove the entry.
        this.hadHandler = NetworkRegistry.INSTANCE.guiHandlers.containsKey(CubixAE.instance);
        this.handler = NetworkRegistry.INSTANCE.getGuiHandler(CubixAE.instance);
        NetworkRegistry.INSTANCE.registerGuiHandler(CubixAE.instance, new IGuiHandler() {
            // Both sides record the id and return null, so no real container or screen is built.
            public Object getServerGuiElement(int id, EntityPlayer p, World w, int x, int y, int z) { asked.add(id); return null; }
            public Object getClientGuiElement(int id, EntityPlayer p, World w, int x, int y, int z) { asked.add(id); return null; }
        });
        AEApi.instance().registries().cell().addCellHandler(this.cells);
        // A shared static filled once; the big assembler's pattern slot is checked against this
        // item.
        if (CommonProxy.ITEM_BIG_PATTERN == null) CommonProxy.ITEM_BIG_PATTERN = new ItemBigPattern();
    }

    @After
    public void restore() {
        FMLCommonHandler.instance().effectiveSide = this.side;
        if (this.hadHandler) NetworkRegistry.INSTANCE.registerGuiHandler(CubixAE.instance, this.handler);
        else NetworkRegistry.INSTANCE.guiHandlers.remove(CubixAE.instance);
        AEApi.instance().registries().cell().getHandlers().remove(this.cells);
    }

    /** Places the block at x,0,0 and clicks it; true if the click was taken. */
    private boolean placeAndClick(int x, Block block) {
        this.world.func_147465_d(x, 0, 0, block, 0, 3);
        return block.func_149727_a(this.world, x, 0, 0, this.player, 1, 0.5f, 0.5f, 0.5f);
    }

    @Test
    public void blocksPlaceTheirTilesAndAskForTheirGuiOnTheServer() {
        // Each row gives the block, the tile class it must create, and the GUI id it must ask for,
        // or -1 when the click must be refused with no request.
        Object[][] cases = {
                {new BlockAECharger(), TileAECharger.class, -1},
                {new BlockAdvancedAECharger(), TileAdvancedAECharger.class, -1},
                {new BlockUltimateAECharger(), TileUltimateAECharger.class, -1},
                {new BlockAEGrower(), TileAEGrower.class, -1},
                {new BlockAdvancedAEGrower(), TileAdvancedAEGrower.class, -1},
                {new BlockUltimateAEGrower(), TileUltimateAEGrower.class, -1},
                {new BlockAEInscriber(), TileAEInscriber.class, -1},
                {new BlockAdvancedAEInscriber(), TileAdvancedAEInscriber.class, -1},
                {new BlockUltimateAEInscriber(), TileUltimateAEInscriber.class, -1},
                {new BlockAutoNeutronCompressor(), TileAutoNeutronCompressor.class, -1},
                {new BlockAdvDrive(), TileAdvDrive.class, 0},
                {new BlockBigMolecularAssembler(), TileBigMolecularAssembler.class, 6},
                {new BlockAdvancedCharger(), TileAdvancedCharger.class, 7},
                {new BlockAutoCraftTable(), TileAutoCraftTable.class, 8},
                {new BlockChangedMolecularAssembler(), TileChangedMolecularAssembler.class, 9},
                {new BlockAdvancedMolecularAssembler(), TileAdvancedMolecularAssembler.class, 9},
                {new BlockHybridMolecularAssembler(), TileHybridMolecularAssembler.class, 9},
                {new BlockUltimateMolecularAssembler(), TileUltimateMolecularAssembler.class, 9},
                {new BlockAdvancedBigAssembler(), TileAdvancedBigMolecularAssembler.class, 10},
                {new BlockHybridBigAssembler(), TileHybridBigMolecularAssembler.class, 10},
                {new BlockUltimateBigAssembler(), TileUltimateBigMolecularAssembler.class, 10}};
        for (int i = 0; i < cases.length; i++) {
            int id = (Integer) cases[i][2];
            // Cleared per case, so the check below sees only this click's request.
            this.asked.clear();
            // A click counts as taken exactly when a GUI id is expected; the block goes at x = 2 *
            // i, so no two cases share a position.
            assertEquals(id >= 0, this.placeAndClick(2 * i, (Block) cases[i][0]));
            assertSame(cases[i][1], this.world.func_147438_o(2 * i, 0, 0).getClass());
            // Either exactly one request carrying the expected id, or none at all.
            assertEquals(id >= 0 ? Collections.singletonList(id) : Collections.emptyList(), this.asked);
        }
    }

    @Test
    public void sneakingOrClientClicksOpenNoGui() {
        // While sneaking, the four machine blocks and the auto craft table all refuse the click.
        this.sneaking = true;
        Block[] aeBlocks = {new BlockAdvDrive(), new BlockBigMolecularAssembler(), new BlockAdvancedMolecularAssembler(), new BlockUltimateBigAssembler()};
        for (int i = 0; i < aeBlocks.length; i++) assertFalse(this.placeAndClick(2 * i, aeBlocks[i]));
        // x 10 lies past the four blocks placed at 0, 2, 4 and 6.
        assertFalse(this.placeAndClick(10, new BlockAutoCraftTable()));
        this.sneaking = false;
        // Sneaking is off again, and only the side changes; the same placed blocks are clicked
        // where they stand.
        FMLCommonHandler.instance().effectiveSide = Side.CLIENT;
        // On the client the AE2 machine blocks take the click and leave the GUI to the server.
        for (int i = 0; i < aeBlocks.length; i++) assertTrue(aeBlocks[i].func_149727_a(this.world, 2 * i, 0, 0, this.player, 1, 0, 0, 0));
        // Neither the sneaking clicks nor the client clicks reached the GUI handler.
        assertTrue(this.asked.isEmpty());
    }

    /** Shift-clicks the stack in player slot 9 (container slot from) into the machine and back out of container slot to. */
    private void shiftRoundTrip(Container c, int from, int to, IInventory machine, int slot, ItemStack stack) {
        // The stack starts in player slot 9; after the first shift-click that slot must be empty
        // and the machine slot must hold the stack's item.
        this.inv.func_70299_a(9, stack);
        c.func_82846_b(this.player, from);
        assertNull(this.inv.func_70301_a(9));
        assertSame(stack.func_77973_b(), machine.func_70301_a(slot).func_77973_b());
        // The second shift-click must empty the machine slot and bring the full count back to
        // player slot 9.
        c.func_82846_b(this.player, to);
        assertNull(machine.func_70301_a(slot));
        assertEquals(stack.field_77994_a, this.inv.func_70301_a(9).field_77994_a);
    }

    @Test
    public void assemblerPatternSlotsTakeTheirPatternsAndShiftClickMovesThem() {
        ItemStack pattern = new ItemStack(new Pattern(), 1, 0), big = new ItemStack(CommonProxy.ITEM_BIG_PATTERN, 1, 0);
        TileAdvancedMolecularAssembler ma = new TileAdvancedMolecularAssembler();
        Container c = new ContainerAdvancedMolecularAssembler(this.player.field_71071_by, ma);
        // Container slot 17 is the pattern slot: it takes an ICraftingPatternItem and refuses a
        // plain item.
        assertTrue(c.func_75139_a(17).func_75214_a(pattern));
        assertFalse(c.func_75139_a(17).func_75214_a(this.plain));
        // Container slot 18 shows player slot 9 here, so the pattern moves to internal slot 0, and
        // shift-clicking container slot 0 moves it back.
        this.shiftRoundTrip(c, 18, 0, ma.getInternalInventory(), 0, pattern);
        // A plain item in player slot 10, container slot 19, has nowhere to go, so the very same
        // stack stays put.
        this.inv.func_70299_a(10, this.plain);
        c.func_82846_b(this.player, 19);
        assertSame(this.plain, this.inv.func_70301_a(10));

        // An ultimate big assembler used through its advanced base type: container slot 35 takes
        // only the big pattern, and container slot 36 shows player slot 9.
        TileAdvancedBigMolecularAssembler adv = new TileUltimateBigMolecularAssembler();
        c = new ContainerAdvancedBigMolecularAssembler(this.player.field_71071_by, adv);
        assertTrue(c.func_75139_a(35).func_75214_a(big));
        assertFalse(c.func_75139_a(35).func_75214_a(pattern));
        this.shiftRoundTrip(c, 36, 0, adv.getPatternInventory(), 0, big);
    }

    @Test
    public void driveAndChargerSlotsTakeCellsAndChargeablesButNoShiftClick() {
        ItemStack cell = new ItemStack(new ItemAdvancedStorageCell(AdvancedMaterialType.Cell64M, 65536));
        ItemStack certus = AEApi.instance().definitions().materials().certusQuartzCrystal().maybeStack(1).get();
        TileAdvDrive drive = new TileAdvDrive();
        Container c = new ContainerAdvDrive(this.player.field_71071_by, drive);
        // Container slot 29 takes the storage cell and refuses a plain item.
        assertTrue(c.func_75139_a(29).func_75214_a(cell));
        assertFalse(c.func_75139_a(29).func_75214_a(this.plain));
        this.inv.func_70299_a(9, cell);
        // Shift-clicking the cell from container slot 30 moves nothing, and the same stack stays
        // in player slot 9.
        c.func_82846_b(this.player, 30);
        assertSame(cell, this.inv.func_70301_a(9));

        TileAdvancedCharger charger = new TileAdvancedCharger();
        c = new ContainerAdvancedCharger(this.player, charger);
        // player slots 0-35, inputs 36-62, outputs 63-89, upgrades 90-92
        assertTrue(c.func_75139_a(36).func_75214_a(certus));
        // Input slots refuse an item that cannot be charged, output slots refuse even certus, and
        // upgrade slots take only the upgrade card.
        assertFalse(c.func_75139_a(62).func_75214_a(this.plain));
        assertFalse(c.func_75139_a(63).func_75214_a(certus));
        assertTrue(c.func_75139_a(92).func_75214_a(new ItemStack(new SpeedCard())));
        assertFalse(c.func_75139_a(90).func_75214_a(certus));
        this.inv.func_70299_a(9, certus);
        // Shift-clicking container slot 0, a player slot, moves nothing: certus stays in player
        // slot 9 and the charger's first slot stays empty.
        c.func_82846_b(this.player, 0);
        assertSame(certus, this.inv.func_70301_a(9));
        assertNull(charger.func_70301_a(0));
    }

    @Test
    public void autoCraftTableGhostSlotsKeepOneOfTheHeldItem() {
        TileAutoCraftTable table = new TileAutoCraftTable();
        Container c = new ContainerAutoCraftTable(this.player.field_71071_by, table);
        ItemStack held = new ItemStack(new Item(), 5, 0);
        // The five-item stack becomes the one the player holds on the cursor.
        this.player.field_71071_by.func_70437_b(held);
        // Clicking container slot 37 with button 0 and mode 0 puts a one-item copy into table slot
        // 4, leaves the held stack of 5 unchanged on the cursor, and leaves table slot 0 empty.
        c.func_75144_a(37, 0, 0, this.player);
        assertSame(held.func_77973_b(), table.func_70301_a(4).func_77973_b());
        assertEquals(1, table.func_70301_a(4).field_77994_a);
        assertEquals(5, held.field_77994_a);
        assertSame(held, this.player.field_71071_by.func_70445_o());
        assertNull(table.func_70301_a(0));
    }
}
