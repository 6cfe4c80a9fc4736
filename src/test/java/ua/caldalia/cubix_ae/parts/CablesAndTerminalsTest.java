/*
 * Places the mod's cable and terminal parts in a World by using their items on block faces. It
 * then checks the cables' colour, channel cap, connections and boxes, and the item transfers of
 * the big terminals against a powered grid that holds a large storage cell. Class setup forces the
 * server side, registers the cell handler and fills CommonProxy's static items before any test
 * runs; teardown puts the side back to client. JUnit builds a new instance for each test, so each
 * one gets a fresh world and player. use places parts, terminalOnGrid builds the grid, and count
 * reads how many of an item the network holds.
 */
package ua.caldalia.cubix_ae.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.security.MachineSource;
import appeng.api.parts.IPartCollisionHelper;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.util.AEColor;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.networking.TileCableBus;
import appeng.tile.networking.TileEnergyCell;
import appeng.util.item.AEItemStack;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ua.caldalia.cubix_ae.asm.util.ICustomChannelCount;
import ua.caldalia.cubix_ae.container.ContainerBigCraftingTerminal;
import ua.caldalia.cubix_ae.container.ContainerBigPatternTerminal;
import ua.caldalia.cubix_ae.container.slots.SlotCraftingTermExtended;
import ua.caldalia.cubix_ae.items.CAItemMultiParts;
import ua.caldalia.cubix_ae.items.ItemBigPattern;
import ua.caldalia.cubix_ae.items.storage.AdvancedMaterialType;
import ua.caldalia.cubix_ae.items.storage.ItemAdvancedStorageCell;
import ua.caldalia.cubix_ae.me.storage.CustomStorageCellHandler;
import ua.caldalia.cubix_ae.parts.base.AbstractTPartTerminal;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;

public class CablesAndTerminalsTest {
    private static final ItemStack REDSTONE = new ItemStack(Items.field_151137_ax, 1, 0);
    private final World world = new World();
    private final EntityPlayer player = new EntityPlayer(this.world);

    @BeforeClass
    public static void mod() {
        FMLCommonHandler.instance().effectiveSide = Side.SERVER;
        // Registered once for the class, so the advanced cell placed in the drive by
        // terminalOnGrid can be read as storage.
        AEApi.instance().registries().cell().addCellHandler(new CustomStorageCellHandler());
        // stack() reads ITEM_MULTI_PARTS, so this must be set before any test places a part.
        CommonProxy.ITEM_MULTI_PARTS = new CAItemMultiParts(AEApi.instance().partHelper());
        CommonProxy.ITEM_BIG_PATTERN = new ItemBigPattern();
    }

    @AfterClass
    public static void clientAgain() {
        // The effective side is static and shared by the whole run, so it is put back after this
        // class finishes.
        FMLCommonHandler.instance().effectiveSide = Side.CLIENT;
    }

    /** Uses the multi-part item on the block at x,y,0 (its east face, or west); the cable bus that took the part. */
    private TileCableBus use(ItemStack part, int x, int y, boolean east) {
        // This is checked before the item is used. If a bus already stands at x,y the part joins
        // it; otherwise a new bus appears on the neighbouring block, at x + 1 for the east face
        // (side 5) or x - 1 for the west face (side 4).
        boolean onBus = this.world.func_147438_o(x, y, 0) instanceof TileCableBus;
        // The use call must report success, or the lookup below would find no bus.
        assertTrue(part.func_77973_b().func_77648_a(part, this.player, this.world, x, y, 0, east ? 5 : 4, 0, 0, 0));
        return (TileCableBus) this.world.func_147438_o(onBus ? x : east ? x + 1 : x - 1, y, 0);
    }

    private static ItemStack stack(EnumParts part, AEColor color) {
        return CommonProxy.ITEM_MULTI_PARTS.createPart(part, color).stack(1);
    }

    /** A grid of power and a drive holding 5 redstone at x 0 and 1; a cable bus at x 2 with the terminal on it. */
    private <T extends AbstractTPartTerminal> T terminalOnGrid(EnumParts kind) {
        this.world.func_147455_a(0, 0, 0, new TileEnergyCell());
        ((TileEnergyCell) this.world.func_147438_o(0, 0, 0)).injectAEPower(1e6, Actionable.MODULATE);
        TileAdvDrive drive = new TileAdvDrive();
        this.world.func_147455_a(1, 0, 0, drive);
        // The cell in slot 0 of the drive holds everything the terminal later sees.
        drive.func_70299_a(0, new ItemStack(new ItemAdvancedStorageCell(AdvancedMaterialType.Cell64M, 65536)));
        // x 1 holds the drive, not a bus, so the cable goes into a new bus at x 2. The terminal is
        // then used on x 2, which is a bus, so it lands on that bus's east side.
        use(stack(EnumParts.SIMPLE_CABLE, AEColor.Transparent), 1, 0, true);
        @SuppressWarnings("unchecked")
        T terminal = (T) use(stack(kind, null), 2, 0, true).getPart(ForgeDirection.EAST);
        // Five redstone go into network storage through the terminal; every test counts from this
        // stock.
        terminal.getItemInventory().injectItems(AEItemStack.create(REDSTONE).setStackSize(5), Actionable.MODULATE, null);
        return terminal;
    }

    private static long count(IMEMonitor<IAEItemStack> net, ItemStack what) {
        IAEItemStack have = net.getStorageList().findPrecise(AEItemStack.create(what));
        // An item the network lacks counts as 0 rather than a null stack.
        return have == null ? 0 : have.getStackSize();
    }

    @Test
    public void eachCableKindIsPlacedWithItsChannelsColourAndConnections() {
        EnumParts[] kinds = {EnumParts.SIMPLE_CABLE, EnumParts.IMPROVED_SMART_CABLE, EnumParts.ULTRA_DENSE_CABLE, EnumParts.INFINITY_DENSE_CABLE};
        // These are the channel caps expected for each kind, in the same order; the infinity cable
        // is unbounded at Integer.MAX_VALUE.
        int[] channels = {16, 32, 128, Integer.MAX_VALUE};
        final List<double[]> boxes = new ArrayList<>();
        // Gathers every box a part reports into one list, so the boxes of both cables can be
        // counted together.
        IPartCollisionHelper collect = new IPartCollisionHelper() {
            public void addBox(double a, double b, double c, double d, double e, double f) {
                boxes.add(new double[] {a, b, c, d, e, f});
            }

            public boolean isBBCollision() {
                return false;
            }
        };
        for (int i = 0; i < kinds.length; i++) {
            // Row i uses colour index i + 3, for example 3 for the simple cable and 6 for the
            // infinity cable.
            AEColor color = AEColor.values()[i + 3];
            // Using the item on the east face of x -1 puts the coloured cable in a new bus at x 0.
            // The transparent cable on the next line goes from the west face of x 2 to x 1, so the
            // two are side by side. Rows are 2 apart in y, so no row touches another.
            TMBaseCablePart west = (TMBaseCablePart) use(stack(kinds[i], color), -1, 2 * i, true).getPart(ForgeDirection.UNKNOWN);
            TMBaseCablePart east = (TMBaseCablePart) use(stack(kinds[i], AEColor.Transparent), 2, 2 * i, false).getPart(ForgeDirection.UNKNOWN);
            assertSame(color, west.getCableColor());
            assertSame(AEColor.Transparent, east.getCableColor());
            // what the grid reads for its channel cap (AE2Hooks.getMaxChannelCount)
            assertEquals(channels[i], ((ICustomChannelCount) west.getGridNode().getGridBlock().getMachine()).getMaxChannelSize());
            boxes.clear();
            west.getBoxes(collect);
            east.getBoxes(collect);
            // Each cable connects only to its neighbour, which shows that a transparent cable
            // joins a coloured one.
            assertEquals(Arrays.asList(ForgeDirection.EAST), new ArrayList<>(west.getConnections()));
            assertEquals(Arrays.asList(ForgeDirection.WEST), new ArrayList<>(east.getConnections()));
            // The two cables together report 4 boxes.
            assertEquals(4, boxes.size());
            assertSame(west.getGridNode().getGrid(), east.getGridNode().getGrid());

            // painted, it saves and drops as the item of its new colour
            assertEquals(kinds[i].getBaseDamage() + color.ordinal(), west.getItemStack().func_77960_j());
            // Painting the cable black moves its stack damage to base + Black's ordinal, and
            // getByDamage still maps that damage back to the same kind.
            west.changeColor(AEColor.Black, this.player);
            assertEquals(kinds[i].getBaseDamage() + AEColor.Black.ordinal(), west.getItemStack().func_77960_j());
            assertSame(kinds[i], EnumParts.getByDamage(west.getItemStack().func_77960_j()));
        }
        // Row 0 left a bus at x 0, so the pattern terminal joins that existing bus on its east
        // side.
        TileCableBus bus = use(stack(EnumParts.PART_BIG_PATTERN_TERMINAL, null), 0, 0, true);
        assertTrue(bus.getPart(ForgeDirection.EAST) instanceof PartBigPatternTerminal);
    }

    @Test
    public void bigCraftingTerminalCraftsTheGridRecipeFromNetworkItems() throws Exception {
        PartBigCraftingTerminal terminal = terminalOnGrid(EnumParts.PART_BIG_CRAFTING_TERMINAL);
        IMEMonitor<IAEItemStack> net = terminal.getItemInventory();
        ItemStack result = new ItemStack(Items.field_151128_bU, 1, 0);
        // 9x9 recipe: redstone in the first and last cell
        IRecipe recipe = new IRecipe() {
            public boolean func_77569_a(InventoryCrafting grid, World w) {
                for (int i = 0; i < 81; i++) {
                    ItemStack in = grid.func_70301_a(i);
                    if ((i == 0 || i == 80) != (in != null && in.func_77973_b() == Items.field_151137_ax)) return false;
                }
                return true;
            }

            public ItemStack func_77572_b(InventoryCrafting grid) {
                return result.func_77946_l();
            }
        };
        // ExtremeCraftingManager's list is shared, so the recipe is removed right after the craft
        // to keep it from other tests.
        ExtremeCraftingManager.getInstance().getRecipeList().add(recipe);

        // NEI transfer pieces: the first candidate the network has is pulled out; a stack goes back in
        ItemStack pulled = terminal.findMatchingItem(Arrays.asList(result, REDSTONE));
        assertTrue(pulled.func_77969_a(REDSTONE));
        assertEquals(4, count(net, REDSTONE));
        assertNull(terminal.injectItemFromMatrix(pulled));
        assertEquals(5, count(net, REDSTONE));

        AppEngInternalInventory grid = new AppEngInternalInventory(null, 81);
        grid.func_70299_a(0, REDSTONE.func_77946_l());
        grid.func_70299_a(80, REDSTONE.func_77946_l());
        SlotCraftingTermExtended out = new SlotCraftingTermExtended(this.player, new MachineSource(terminal), terminal.getProxy().getEnergy(),
                terminal, grid, grid, new AppEngInternalInventory(null, 1), 0, 0, null, 9, 9);
        // Taking the result drops network redstone from 5 to 3 while both grid slots still hold
        // redstone, so the two consumed items were replaced from network stock.
        out.func_82870_a(this.player, result);
        ExtremeCraftingManager.getInstance().getRecipeList().remove(recipe);
        assertEquals(3, count(net, REDSTONE));
        assertTrue(grid.func_70301_a(0).func_77969_a(REDSTONE) && grid.func_70301_a(80).func_77969_a(REDSTONE));

        // the terminal's container asks the part for its grid under a blank table entry: name.equals on null
        assertThrows(NullPointerException.class, () -> new ContainerBigCraftingTerminal(this.player.field_71071_by, terminal));
    }

    @Test
    public void bigPatternTerminalFindsNetworkItems() {
        PartBigPatternTerminal terminal = terminalOnGrid(EnumParts.PART_BIG_PATTERN_TERMINAL);
        // Each test builds a new Item, so this tool matches nothing else; one of it is stored with
        // damage 2.
        Item tool = new Item().func_77656_e(3);
        terminal.getItemInventory().injectItems(AEItemStack.create(new ItemStack(tool, 1, 2)), Actionable.MODULATE, null);
        // The first candidate asks for damage 32767 and is matched by the stored damage 2 stack.
        // One tool is pulled, and the redstone candidate is never used, so its count stays 5.
        ItemStack found = terminal.findMatchingItem(Arrays.asList(new ItemStack(tool, 1, 32767), REDSTONE));
        assertEquals(2, found.func_77960_j());
        assertEquals(1, found.field_77994_a);
        assertEquals(5, count(terminal.getItemInventory(), REDSTONE));

        // the terminal's container asks the part for its grid under a blank table entry: name.equals on null
        assertThrows(NullPointerException.class, () -> new ContainerBigPatternTerminal(this.player.field_71071_by, terminal));
    }
}
