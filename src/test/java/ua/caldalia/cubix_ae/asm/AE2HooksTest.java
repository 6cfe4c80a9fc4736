/*
 * Calls the static hook methods of AE2Hooks directly, handing each one the real game or mod object
 * it would receive and checking what it returns or changes. The hooks class is loaded once before
 * any test with standard error muted. Apart from that, the only shared state a test touches is the
 * CommonProxy drive block, filled in when empty.
 */
package ua.caldalia.cubix_ae.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import appeng.tile.networking.TileCableBus;

import codechicken.nei.PositionedStack;

import fox.spiteful.avaritia.compat.nei.ExtremeShapedRecipeHandler.CachedExtremeRecipe;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

import org.junit.BeforeClass;
import org.junit.Test;

import thaumicenergistics.common.tiles.TileEssentiaCellWorkbench;

import ua.caldalia.cubix_ae.blocks.BlockAdvDrive;
import ua.caldalia.cubix_ae.integration.the.items.HandlerAdvItemEssentiaCell;
import ua.caldalia.cubix_ae.integration.the.items.ItemAdvEssentiaCell;
import ua.caldalia.cubix_ae.parts.PartSimpleCable;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;

public class AE2HooksTest {

    /**
     * Forces AE2Hooks to initialise here, so its static set-up runs before the tests rather than
     * inside the first test that calls a hook.
     */
    @BeforeClass
    public static void loadQuietly() throws Exception {
        // the static field lookup may print a trace naming a decoded value: it is discarded unread
        PrintStream err = System.err;
        // The throwaway stream catches only output written during the load, and the finally block
        // puts the real stream back even if initialisation throws, so later failures still print.
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            Class.forName(AE2Hooks.class.getName());
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void extremeRecipeIngredientsAreLaidOutRowByRow() {
        CachedExtremeRecipe recipe = new CachedExtremeRecipe();
        ItemStack redstone = new ItemStack(Items.field_151137_ax, 5, 0);
        // A 3-wide, 2-high grid given as a flat array: index 0 is row 0, column 0 and index 5 is
        // row 1, column 2; the four null cells add nothing, so two ingredients are expected.
        AE2Hooks.setIngredients(recipe, 3, 2, new Object[]{redstone, null, null, null, null, redstone});
        assertEquals(2, recipe.ingredients.size());
        PositionedStack last = recipe.ingredients.get(1);
        // The second ingredient sits at x 39 = 3 + 18 * 2 and y 21 = 3 + 18 * 1, matching column
        // 2, row 1.
        assertEquals(39, last.relx);
        assertEquals(21, last.rely);
        // The input stack holds 5 redstone, but the laid-out ingredient has a stack size of 1.
        assertEquals(1, last.items[0].field_77994_a);
    }

    @Test
    public void advancedEssentiaCellGetsTheModsHandler() {
        ItemStack cell = new ItemStack(new ItemAdvEssentiaCell(), 1, 0);
        // The workbench is only the context argument; the check is that a cell of
        // ItemAdvEssentiaCell gets the mod's own handler type.
        assertTrue(AE2Hooks.createEssentiaCellHandler(cell, new TileEssentiaCellWorkbench()) instanceof HandlerAdvItemEssentiaCell);
    }

    @Test
    public void advancedDriveShowsItsBlockAsIcon() {
        // BLOCK_ADV_DRIVE is a shared static, filled only when empty so that a block already set
        // elsewhere is kept.
        if (CommonProxy.BLOCK_ADV_DRIVE == null) CommonProxy.BLOCK_ADV_DRIVE = new BlockAdvDrive();
        ItemStack other = new ItemStack(Items.field_151137_ax);
        // A TileAdvDrive yields a stack of the drive block's item; any other object gets back the
        // very stack passed in, as assertSame shows.
        assertSame(Item.func_150898_a(CommonProxy.BLOCK_ADV_DRIVE), AE2Hooks.getIconItem(new TileAdvDrive(), other).func_77973_b());
        assertSame(other, AE2Hooks.getIconItem(new Object(), other));
    }

    @Test
    public void gridNotificationRedrawsTheModsCable() {
        int[] updates = {0};
        PartSimpleCable cable = new PartSimpleCable(new ItemStack(Items.field_151137_ax));
        // The anonymous bus counts markForUpdate calls in a one-element array, because an
        // anonymous class cannot assign to a captured local int.
        cable.setPartHostInfo(ForgeDirection.UNKNOWN, new TileCableBus() {
            public void markForUpdate() { updates[0]++; }
        }, null);
        // One grid notification on the cable's proxy must lead to exactly one update request on
        // its host bus.
        AE2Hooks.onGridNotification(cable.getProxy());
        assertEquals(1, updates[0]);
    }
}
