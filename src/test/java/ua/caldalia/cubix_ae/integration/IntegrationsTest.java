/*
 * Runs the integration loader and the mod's ExtraCells, Thaumic Energistics, Waila and NEI
 * integrations against the game and mod classes on the test path. loadMods runs once: it sets a
 * CommonProxy, marks three mods as loaded, and records each integration class with its mod id in a
 * shared ASMDataTable that every preInit reads through PRE_INIT. Tests add integrations by hand
 * with add and step the loader through its phases. They then use the cells, the Waila provider or
 * the NEI overlay handler that the integration set up.
 */
package ua.caldalia.cubix_ae.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.tile.AEBaseTile;
import appeng.tile.networking.TileCableBus;
import appeng.util.item.AEFluidStack;
import appeng.util.item.ItemList;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.API;
import codechicken.nei.api.IOverlayHandler;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.discovery.ASMDataTable;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.FMLEventChannel;

import fox.spiteful.avaritia.compat.nei.ExtremeShapedRecipeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaRegistrar;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumcraft.api.aspects.Aspect;
import thaumicenergistics.api.storage.IAspectStack;
import thaumicenergistics.common.fluids.GaseousEssentia;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.api.INeiRecipeSetListener;
import ua.caldalia.cubix_ae.client.gui.GuiBigCraftingTerminal;
import ua.caldalia.cubix_ae.client.gui.GuiBigPatternTerminal;
import ua.caldalia.cubix_ae.items.CAItemMultiParts;
import ua.caldalia.cubix_ae.integration.extra_cells.ExtraCellsIntegration;
import ua.caldalia.cubix_ae.integration.extra_cells.me.storage.FluidStackLong;
import ua.caldalia.cubix_ae.integration.extra_cells.me.storage.ICustomHandlerFluidStorage;
import ua.caldalia.cubix_ae.integration.the.ThEIntegration;
import ua.caldalia.cubix_ae.integration.the.items.EnumTEssentiaStorageTypes;
import ua.caldalia.cubix_ae.integration.the.items.HandlerAdvItemEssentiaCell;
import ua.caldalia.cubix_ae.integration.the.items.ItemAdvEssentiaCell;
import ua.caldalia.cubix_ae.integration.waila.WailaIntegration;
import ua.caldalia.cubix_ae.nei.CubixAENEI;
import ua.caldalia.cubix_ae.network.NetworkManager;
import ua.caldalia.cubix_ae.parts.EnumParts;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;

public class IntegrationsTest {
    /**
     * Shared by every test: filled by loadMods and read by each IntegrationLoader.preInit call
     * through PRE_INIT.
     */
    private static final ASMDataTable TABLE = new ASMDataTable();
    private static final FMLPreInitializationEvent PRE_INIT = new FMLPreInitializationEvent(null, TABLE);

    /**
     * Added only through add, never through TABLE, so its phases list shows which loader phases
     * reach a hand-added integration.
     */
    @Integration(modid = "recorder")
    public static class Recorder implements IIntegration {
        final List<String> phases = new ArrayList<>();

        public void preInit(FMLPreInitializationEvent e) { phases.add("preInit"); }

        public void init(FMLInitializationEvent e) { phases.add("init"); }

        public void postInit(FMLPostInitializationEvent e) { phases.add("postInit"); }
    }

    @BeforeClass
    public static void loadMods() {
        CubixAE.proxy = new CommonProxy();
        // These ids make Loader report the three mods as present.
        Loader.MOD_IDS.addAll(Arrays.asList("extracells", "thaumicenergistics", "Waila"));
        for (Class<?> c : new Class<?>[] {ExtraCellsIntegration.class, ThEIntegration.class, WailaIntegration.class}) {
            Map<String, Object> info = new HashMap<>();
            // Each entry carries the modid read from the class's own annotation.
            info.put("modid", c.getAnnotation(Integration.class).modid());
            TABLE.addASMData(Integration.class.getName(), c.getName(), info);
        }
    }

    private static void add(IIntegration integration) {
        // The annotation handed to the loader is taken from the integration's class, not from
        // TABLE.
        IntegrationLoader.addIntegration(integration.getClass().getAnnotation(Integration.class), integration);
    }

    @Test
    public void loaderRunsTheLoadedIntegrationsOnly() {
        IntegrationLoader.preInit(PRE_INIT);
        // The annotation key and the default mod id are hidden (null): no @Integration passes the mod check,
        // although its mod is loaded (ThE's preInit would also have thrown, see advancedEssentiaCellStoresEssentia).
        assertFalse(IntegrationLoader.isModLoaded("Waila"));
        assertFalse(IntegrationLoader.isModLoaded("thaumicenergistics"));

        Recorder recorder = new Recorder();
        add(recorder);
        IntegrationLoader.preInit(PRE_INIT);
        IntegrationLoader.init(new FMLInitializationEvent());
        IntegrationLoader.postInit(new FMLPostInitializationEvent());
        // Once added by hand, the recorder passes the mod check and gets each phase once, in
        // order.
        assertTrue(IntegrationLoader.isModLoaded("recorder"));
        assertEquals(Arrays.asList("preInit", "init", "postInit"), recorder.phases);
    }

    @Test
    public void advancedFluidCellStoresFluidUpToItsSize() {
        // ExtraCells is added by hand, because table entries fail the mod check, as shown above;
        // preInit and init run before its cell item is used.
        add(new ExtraCellsIntegration());
        IntegrationLoader.preInit(PRE_INIT);
        IntegrationLoader.init(new FMLInitializationEvent());
        ItemStack cell = new ItemStack(ExtraCellsIntegration.ITEM_STORAGE_16M);
        IMEInventoryHandler<IAEFluidStack> inv = AEApi.instance().registries().cell().getCellInventory(cell, null, StorageChannel.FLUIDS);
        ICustomHandlerFluidStorage storage = (ICustomHandlerFluidStorage) inv;
        // 16384 * 1024 * 250 = 4,194,304,000, past the int range, which is why the first factor is
        // a long.
        long size = 16384L * 1024 * 250;
        assertEquals(size, storage.totalBytes());

        IAEFluidStack water = AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1)).setStackSize(size - 1000);
        // Filling to 1000 below capacity leaves nothing over (null); of the next 3000 only 1000
        // fit, so 2000 come back and the used bytes equal the capacity.
        assertNull(inv.injectItems(water, Actionable.MODULATE, null));
        IAEFluidStack rest = inv.injectItems(water.copy().setStackSize(3000), Actionable.MODULATE, null);
        assertEquals(2000, rest.getStackSize());
        assertEquals(size, storage.usedBytes());
        assertEquals(1, storage.usedTypes());
        // Extracting 500 returns 500 and frees 500 bytes, one byte per unit of fluid.
        assertEquals(500, inv.extractItems(water.copy().setStackSize(500), Actionable.MODULATE, null).getStackSize());
        assertEquals(size - 500, storage.usedBytes());
        // a tagged stack of the same fluid and amount is another stack
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("level", 1);
        // Same fluid and amount, but with a tag, so the two stacks compare unequal.
        assertNotEquals(new FluidStackLong(FluidRegistry.WATER, 5), new FluidStackLong(FluidRegistry.WATER, 5, tag));
    }

    @Test
    public void advancedEssentiaCellStoresGasAsEssentia() {
        // ThEIntegration.preInit stops at CommonProxy.prepareItem (the components' name is hidden), so the cell is made here.
        ThEIntegration.ITEM_ADV_ESSENTIA_CELL = new ItemAdvEssentiaCell();
        ItemStack cell = EnumTEssentiaStorageTypes.Type_16M.getCell();
        Aspect ignis = new Aspect("ignis");
        // The essentia cell is reached through AE2's registry on the fluid channel, and the gas
        // goes in as a fluid stack.
        IMEInventoryHandler<IAEFluidStack> inv = AEApi.instance().registries().cell().getCellInventory(cell, null, StorageChannel.FLUIDS);
        IAEFluidStack gas = AEFluidStack.create(new FluidStack(GaseousEssentia.getGasFromAspect(ignis), 1)).setStackSize(1800);
        // 250 mB of gas make one essentia; what makes no whole essentia comes back
        assertEquals(50, inv.injectItems(gas, Actionable.MODULATE, null).getStackSize());
        assertEquals(1, ThEIntegration.ITEM_ADV_ESSENTIA_CELL.getStatusForCell(cell, inv));

        // A fresh handler over the same stack reads back what the first handler wrote into it.
        HandlerAdvItemEssentiaCell reread = new HandlerAdvItemEssentiaCell(cell, null);
        List<IAspectStack> stored = reread.getStoredEssentia();
        assertEquals(1, stored.size());
        assertEquals("ignis", stored.get(0).getAspectName(null));
        assertEquals(7, stored.get(0).getStackSize());
        // Extracting 600 takes only whole essentia, 2 * 250 = 500, leaving 5 essentia shown as 5 *
        // 250 = 1250 of gas; used bytes drop from 4 to 3.
        assertEquals(4, reread.getUsedBytes());
        assertEquals(500, reread.extractItems(gas.copy().setStackSize(600), Actionable.MODULATE, null).getStackSize());
        assertEquals(3, reread.getUsedBytes());
        assertEquals(1250, reread.getAvailableItems(new ItemList<IAEFluidStack>()).findPrecise(gas).getStackSize());

        // Once the partition list holds aqua, ignis gas is refused whole and an equal stack comes
        // back; a fresh handler still sees the partition, so it was saved in the cell.
        assertTrue(reread.addAspectToPartitionList(new Aspect("aqua")));
        assertEquals(gas, reread.injectItems(gas, Actionable.MODULATE, null));
        assertTrue(new HandlerAdvItemEssentiaCell(cell, null).isPartitioned());
    }

    @Test
    public void wailaProviderShowsTheChannelsOfTheCableLookedAt() {
        // Keeps the body providers by the class they are registered for; the test uses the one for
        // AEBaseTile.
        Map<Class<?>, IWailaDataProvider> bodies = new HashMap<>();
        WailaIntegration.register(new IWailaRegistrar() {
            public void registerStackProvider(IWailaDataProvider p, Class c) { }

            public void registerBodyProvider(IWailaDataProvider p, Class c) { bodies.put(c, p); }

            public void registerNBTProvider(IWailaDataProvider p, Class c) { }
        });
        TileCableBus bus = new TileCableBus();
        // A bus holding one simple cable part in the centre position, ForgeDirection.UNKNOWN.
        bus.addPart(new CAItemMultiParts(AEApi.instance().partHelper()).createPart(EnumParts.SIMPLE_CABLE).stack(1), ForgeDirection.UNKNOWN, null);
        List<String> lines = new ArrayList<>();
        // Both tiles write into one list: exactly one line results in total, and it mentions 16.
        for (TileEntity te : new TileEntity[] {bus, new TileAdvDrive()}) {
            bodies.get(AEBaseTile.class).getWailaBody(null, lines, new IWailaDataAccessor() {
                public TileEntity getTileEntity() { return te; }

                public MovingObjectPosition getPosition() { return new MovingObjectPosition(0, 0, 0, 2, Vec3.func_72443_a(0.5, 0.5, 0.375)); }

                public NBTTagCompound getNBTData() { return new NBTTagCompound(); }
            }, null);
        }
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("16"));
    }

    @Test
    public void neiConfigLoadsAndMovesExtremeRecipes() {
        // After loadConfig, both big terminal screens have an overlay handler under the extreme
        // recipe handler's identifier.
        new CubixAENEI().loadConfig();
        String ident = new ExtremeShapedRecipeHandler().getOverlayIdentifier();
        assertNotNull(API.getOverlayHandler(GuiBigPatternTerminal.class, ident));
        IOverlayHandler overlay = API.getOverlayHandler(GuiBigCraftingTerminal.class, ident);

        NBTTagCompound[] received = new NBTTagCompound[1];
        // A local container that keeps the tag passed to recipeSet; it becomes the player's open
        // container, where the server side delivers the recipe.
        class Terminal extends net.minecraft.inventory.Container implements INeiRecipeSetListener {
            public boolean func_75145_c(EntityPlayer player) { return true; }

            public void recipeSet(NBTTagCompound tag) { received[0] = tag; }
        }
        EntityPlayerMP player = new EntityPlayerMP(null);
        player.field_71070_bA = new Terminal();
        // The server handler and network instance are set so the overlay's packet reaches this
        // player.
        FMLEventChannel.serverHandler = new NetHandlerPlayServer(player);
        NetworkManager.instance = new NetworkManager("test");

        ExtremeShapedRecipeHandler handler = new ExtremeShapedRecipeHandler();
        ExtremeShapedRecipeHandler.CachedExtremeRecipe recipe = new ExtremeShapedRecipeHandler.CachedExtremeRecipe();
        ItemStack stick = new ItemStack(new Item(), 1, 0);
        // One ingredient at x 39 = 3 + 18 * 2 and y 21 = 3 + 18, that is column 2, row 1.
        recipe.ingredients.add(new PositionedStack(Collections.singletonList(stick), 3 + 18 * 2, 3 + 18));
        handler.arecipes.add(recipe);
        overlay.overlayRecipe(null, handler, 0, false);

        assertNotNull(received[0]);
        // The stick arrives under key 11, which equals row 1 times 9 plus column 2, and the list
        // under key 0 is empty.
        assertEquals(1, received[0].func_150295_c("11", 10).func_74745_c());
        assertEquals(0, received[0].func_150295_c("0", 10).func_74745_c());
    }
}
