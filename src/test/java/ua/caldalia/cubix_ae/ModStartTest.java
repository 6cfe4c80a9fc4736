/*
 * Loads the mod once in client mode for the whole class, into a temporary run directory, then
 * inspects what loading left behind. The checks cover registries, the config file, the creative
 * tab, and GUI dispatch through the mod's handler. All tests share that single load, so a test
 * that edits static config restores it before returning. Several assertions expect a
 * NullPointerException or an empty registry, so making those paths succeed will fail them.
 */
package ua.caldalia.cubix_ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Upgrades;
import appeng.container.implementations.ContainerPriority;
import appeng.helpers.InterfaceTerminalSupportedClassProvider;
import appeng.tile.networking.TileCableBus;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.start.Start;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.BeforeClass;
import org.junit.Test;

import ua.caldalia.cubix_ae.asm.ASMCoreMod;
import ua.caldalia.cubix_ae.client.gui.GuiAdvDrive;
import ua.caldalia.cubix_ae.client.gui.GuiAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.client.gui.GuiAdvancedCharger;
import ua.caldalia.cubix_ae.client.gui.GuiAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.client.gui.GuiAutoCraftTable;
import ua.caldalia.cubix_ae.container.ContainerAdvDrive;
import ua.caldalia.cubix_ae.container.ContainerAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.container.ContainerAdvancedCharger;
import ua.caldalia.cubix_ae.container.ContainerAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.container.ContainerAutoCraftTable;
import ua.caldalia.cubix_ae.items.CAItemMultiParts;
import ua.caldalia.cubix_ae.me.storage.CreativeCellHandler;
import ua.caldalia.cubix_ae.me.storage.CustomStorageCellHandler;
import ua.caldalia.cubix_ae.network.NetworkManager;
import ua.caldalia.cubix_ae.parts.EnumParts;
import ua.caldalia.cubix_ae.proxy.ClientProxy;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;
import ua.caldalia.cubix_ae.tiles.TileAdvancedCharger;
import ua.caldalia.cubix_ae.tiles.TileAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;
import ua.caldalia.cubix_ae.tiles.TileBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileHybridBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileUltimateAECharger;

/** The mod loaded on the client side by the start example, as Forge loads it. */
public class ModStartTest {
    /**
     * Shared with the config test, which reads the file that loading wrote here.
     */
    private static File run;

    @BeforeClass
    public static void start() throws Exception {
        run = Files.createTempDirectory("cubix_ae").toFile();
        File classes = new File(CubixAE.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Start.load(ASMCoreMod.class.getName(), classes, new String[]{"client", run.getPath()});
    }

    @Test
    public void modLoadsAndRegistersItsParts() {
        // The mod instance must be the first key the GUI handler registry yields.
        assertSame(CubixAE.instance, NetworkRegistry.INSTANCE.guiHandlers.keySet().iterator().next());
        assertTrue(CubixAE.proxy instanceof ClientProxy);
        // On the client, the big pattern item gets an item renderer; the server test expects none
        // at all.
        assertTrue(MinecraftForgeClient.ITEM_RENDERERS.containsKey(CommonProxy.ITEM_BIG_PATTERN));
        assertEquals(26, GameRegistry.BLOCKS.size());
        assertTrue(GameRegistry.BLOCKS.containsKey(CommonProxy.BLOCK_ADV_DRIVE));
        assertTrue(GameRegistry.ITEMS.keySet().containsAll(Arrays.asList(CommonProxy.ITEM_CELL_64M,
                CommonProxy.ITEM_CELL_256M, CommonProxy.ITEM_CELL_1G, CommonProxy.ITEM_MULTI_PARTS)));
        // List equality pins both the handler types and their registration order.
        assertEquals(Arrays.asList(CustomStorageCellHandler.class, CreativeCellHandler.class),
                Arrays.asList(AEApi.instance().registries().cell().getHandlers().stream().map(Object::getClass).toArray()));
        // Speed upgrades must include 5 and 3 among their supported counts; the big assembler's
        // upgrade inventory has 5 slots.
        assertTrue(Upgrades.SPEED.getSupported().values().containsAll(Arrays.asList(5, 3)));
        assertTrue(InterfaceTerminalSupportedClassProvider.getSupportedClasses().contains(TileAdvancedMolecularAssembler.class));
        // Exactly one network channel is registered.
        assertEquals(1, NetworkRegistry.INSTANCE.channels.size());
        assertTrue(NetworkManager.instance != null);
        // A hidden value stops preInit at the first @Tile class (CommonProxy.processTile): no tile entity is registered.
        assertEquals(1, Start.THROWS.size());
        assertTrue(Start.THROWS.get(0) instanceof NullPointerException);
        assertTrue(GameRegistry.TILE_ENTITIES.isEmpty());
    }

    @Test
    public void configFileIsWrittenAndMachinesTakeTheirValues() throws Exception {
        // Loading must have written the config file under the run directory.
        File config = new File(run, "config/cubix_ae.cfg");
        assertTrue(config.isFile());
        // The categories are hidden strings: init stops at the first field, so a changed file value stays unread.
        Files.write(config.toPath(), "x {\n    D:ultimateChargerCraftCount=7\n}\n".getBytes(StandardCharsets.UTF_8));
        CubixAEConfig.init(config);
        // The field still holds 8192 after init, so the test sets it directly to show that
        // getMaxCount reads it on every call.
        assertEquals(8192, CubixAEConfig.ultimateChargerCraftCount);
        CubixAEConfig.ultimateChargerCraftCount = 7;
        assertEquals(7, new TileUltimateAECharger().getMaxCount());
        // Restored because the static value outlives this test.
        CubixAEConfig.ultimateChargerCraftCount = 8192;
    }

    @Test
    public void creativeTabHoldsTheModsBlocksAndItems() {
        // Every item in the registry must report the mod's creative tab.
        for (Item item : GameRegistry.ITEMS.keySet()) assertSame(CubixAE.tab, item.func_77640_w());
        assertTrue(CubixAE.tab.func_78016_d() != null);
    }

    @Test
    public void cableRecipesAreRegistered() {
        // The same recipe count as the server-side test.
        assertEquals(128, GameRegistry.RECIPES.size());
        // a painted simple cable with a water bucket washes back to the unpainted one
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        grid.func_70299_a(0, new ItemStack(CommonProxy.ITEM_MULTI_PARTS, 1, EnumParts.SIMPLE_CABLE.getBaseDamage() + 3));
        grid.func_70299_a(4, new ItemStack(Items.field_151131_as));
        // The recipe is found by matching rather than by index, so registration order does not
        // matter; the first match wins.
        IRecipe wash = GameRegistry.RECIPES.stream().filter(r -> r.func_77569_a(grid, null)).findFirst().get();
        // The washed result's damage is asserted as base plus 16, while the painted input was base
        // plus 3.
        assertEquals(EnumParts.SIMPLE_CABLE.getBaseDamage() + 16, wash.func_77572_b(grid).func_77960_j());
    }

    @Test
    public void guiHandlerGivesEachIdItsContainerAndScreen() throws Exception {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(CubixAE.instance);
        World world = new World();
        EntityPlayer player = new EntityPlayer(world);
        // Each row gives a GUI id, a tile, the expected server container class and the expected
        // client screen class. The handler is asked at (id, 64, 0), so rows do not overlap.
        Object[][] cases = {
                {0, new TileAdvDrive(), ContainerAdvDrive.class, GuiAdvDrive.class},
                {7, new TileAdvancedCharger(), ContainerAdvancedCharger.class, GuiAdvancedCharger.class},
                {8, new TileAutoCraftTable(), ContainerAutoCraftTable.class, GuiAutoCraftTable.class},
                {9, new TileAdvancedMolecularAssembler(), ContainerAdvancedMolecularAssembler.class, GuiAdvancedMolecularAssembler.class},
                {10, new TileHybridBigMolecularAssembler(), ContainerAdvancedBigMolecularAssembler.class,
                        GuiAdvancedBigMolecularAssembler.class}};
        for (Object[] c : cases) {
            int id = (Integer) c[0];
            world.func_147455_a(id, 64, 0, (TileEntity) c[1]);
            assertTrue(((Class<?>) c[2]).isInstance(handler.getServerGuiElement(id, player, world, id, 64, 0)));
            assertTrue(((Class<?>) c[3]).isInstance(handler.getClientGuiElement(id, player, world, id, 64, 0)));
            // A mismatched id at the same position must yield null: 6 for the drive row, 0 for the
            // others.
            assertNull(handler.getServerGuiElement(id == 0 ? 6 : 0, player, world, id, 64, 0));
        }
        // the drive screen's priority tab (at 151,-4 of a 174x249 screen) opens AE2's priority screen for the drive
        Minecraft.func_71410_x().field_71439_g = player;
        player.field_71070_bA = (Container) handler.getServerGuiElement(0, player, world, 0, 64, 0);
        GuiScreen drive = (GuiScreen) handler.getClientGuiElement(0, player, world, 0, 64, 0);
        drive.field_146294_l = 174;
        drive.field_146295_m = 249;
        drive.func_73866_w_();
        // Invoked by reflection because the method is not public; setAccessible opens it.
        Method click = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        click.setAccessible(true);
        // Clicks at (160, 5). The test then expects the player's container to have switched to
        // AE's priority container.
        click.invoke(drive, 160, 5, 0);
        assertTrue(player.field_71070_bA instanceof ContainerPriority);
        // the big assembler's container asks the tile for its upgrades under a hidden (null) name: name.equals throws
        world.func_147455_a(6, 64, 0, new TileBigMolecularAssembler());
        assertThrows(NullPointerException.class, () -> handler.getServerGuiElement(6, player, world, 6, 64, 0));
        // A part's id carries its side: the handler opens the part's GUI, not the bus's (the big crafting terminal's
        // container then throws on its hidden inventory name).
        TileCableBus bus = new TileCableBus();
        // The bus sits at (0, 70), apart from the rows above.
        world.func_147455_a(0, 70, 0, bus);
        bus.addPart(((CAItemMultiParts) CommonProxy.ITEM_MULTI_PARTS).createPart(EnumParts.PART_BIG_CRAFTING_TERMINAL)
                .stack(1), ForgeDirection.NORTH, player);
        // The plain id 5 at the bus gives null, so the part GUI is reached only through the packed
        // id.
        assertNull(handler.getServerGuiElement(5, player, world, 0, 70, 0));
        // Combines the constant high bit with id 5 shifted four bits and NORTH's ordinal 2 in the
        // low four bits: 0x40000000 | 80 | 2.
        int partId = 0x40000000 | 5 << 4 | ForgeDirection.NORTH.ordinal();
        assertThrows(NullPointerException.class, () -> handler.getServerGuiElement(partId, player, world, 0, 70, 0));
    }
}
