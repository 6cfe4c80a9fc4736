/*
 * Base class for AE network tiles that act as crafting providers. On the server it offers every
 * Avaritia compressor recipe with a usable ingredient as a pattern, and it completes a pushed
 * pattern by injecting the pattern's outputs straight into network item storage. Each entry point
 * checks the world's field_72995_K flag and routes work through Invoke.client or Invoke.server, or
 * their value forms. The client hooks do nothing or return a fixed answer. Server ticking always
 * asks to sleep. The busy flag is set from the static flag table at construction, is not changed
 * in this class, and makes pushPattern refuse work.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.config.Actionable;
import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.security.MachineSource;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.GridAccessException;
import appeng.tile.grid.AENetworkTile;

import fox.spiteful.avaritia.crafting.CompressorManager;
import fox.spiteful.avaritia.crafting.CompressorRecipe;

import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

import ru.ralnerix.cutter.GradleSide;
import ru.ralnerix.cutter.GradleSideOnly;
import ru.ralnerix.cutter.invoke.Invoke;

import ua.caldalia.cubix_ae.util.SpecialCraftingDetails;

public abstract class TileSidedNetworkTile extends AENetworkTile implements IGridTickable, ICraftingProvider {
    /**
     * Instance initializers run after the static block, so flags is already filled when this is
     * read.
     */
    protected boolean isBusy = TileSidedNetworkTile.flags[0] != 0;

    private static int[] flags;

    static {
        initFlags();
    }

    @GradleSideOnly(GradleSide.CLIENT)
    public TickRateModulation tickingRequestClient(IGridNode iGridNode, int i) {
        return TickRateModulation.SLEEP;
    }

    public void provideCrafting(ICraftingProviderHelper iCraftingProviderHelper) {
        if (this.func_145831_w().field_72995_K) {
            Invoke.client(() -> {
                provideCraftingClient(iCraftingProviderHelper);
            });
        } else {
            Invoke.server(() -> {
                // No patterns are offered while the network proxy is inactive.
                if (!this.getProxy().isActive()) return;
                for (CompressorRecipe recipe : CompressorManager.getRecipes()) {
                    Object in = recipe.getIngredient();
                    // A list ingredient contributes only its first entry; an empty list stays a
                    // List and the next check skips the recipe.
                    if (in instanceof List && !((List<?>) in).isEmpty()) in = ((List<?>) in).get(0);
                    if (!(in instanceof ItemStack) || recipe.getOutput() == null) continue;
                    ItemStack input = ((ItemStack) in).func_77946_l();
                    // The pattern input carries the recipe cost as its stack size, e.g. a cost of
                    // 300 gives an input of 300 items.
                    input.field_77994_a = recipe.getCost();
                    iCraftingProviderHelper.addCraftingOption(this, new SpecialCraftingDetails(recipe.getOutput(), input));
                }
            });
        }
    }

    @GradleSideOnly(GradleSide.CLIENT)
    public void provideCraftingClient(ICraftingProviderHelper icraftingProviderHelper) {

    }

    public boolean pushPattern(final ICraftingPatternDetails iCraftingPatternDetails,
                               final InventoryCrafting inventoryCrafting) {
        if (this.func_145831_w().field_72995_K) {
            return (Boolean) Invoke.clientValue(() -> pushPatternClient(iCraftingPatternDetails, inventoryCrafting));
        }
        return (Boolean) Invoke.serverValue(() -> {
            // Returns false without touching storage when busy or when the proxy is inactive.
            if (isBusy() || !this.getProxy().isActive()) return false;
            try {
                IMEMonitor<IAEItemStack> storage = this.getProxy().getStorage().getItemInventory();
                MachineSource source = new MachineSource(this);
                // First pass only simulates: a non-null remainder means some output would not fit,
                // so the push fails before anything is inserted.
                for (IAEItemStack out : iCraftingPatternDetails.getCondensedOutputs()) {
                    if (storage.injectItems(out.copy(), Actionable.SIMULATE, source) != null) return false;
                }
                // Second pass inserts for real. The remainders are ignored because the simulation
                // just found none.
                for (IAEItemStack out : iCraftingPatternDetails.getCondensedOutputs()) {
                    storage.injectItems(out.copy(), Actionable.MODULATE, source);
                }
                return true;
            } catch (GridAccessException e) {
                return false;
            }
        });
    }

    @GradleSideOnly(GradleSide.CLIENT)
    public boolean pushPatternClient(final ICraftingPatternDetails iCraftingPatternDetails, final InventoryCrafting inventoryCrafting) {
        // The client side reports the static flag instead of crafting.
        return flags[0] != 0;
    }


    /**
     * Runs once during class initialization. Both the initial isBusy value and pushPatternClient
     * read its single entry.
     */
    private static void initFlags() {
        flags = new int[1];
        flags[0] = (25 + 65 - -15 + 84 ^ 63 + 12 - 47 + 119)
                & (11 + 168 - 169 + 166 ^ 61 + 137 - 96 + 56 ^ -" ".length());
    }

    public TickRateModulation tickingRequest(final IGridNode iGridNode, final int n) {
        if (this.func_145831_w().field_72995_K) {
            return (TickRateModulation) Invoke.clientValue(() -> tickingRequestClient(iGridNode, n));
        }
        // The server side always requests sleep, so this tile does no tick-driven work.
        return (TickRateModulation) Invoke.serverValue(() -> TickRateModulation.SLEEP);
    }


    public boolean isBusy() {
        return isBusy;
    }
}
