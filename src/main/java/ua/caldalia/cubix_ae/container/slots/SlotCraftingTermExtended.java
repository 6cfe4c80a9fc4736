/*
 * On a take, func_82870_a copies the grid into a width-by-height InventoryCrafting and matches it
 * through RecipeUtil. It then pulls a replacement for each occupied slot from the network into a
 * side array, before super consumes the grid. Afterwards each pulled stack either fills its
 * emptied slot or goes back to the network. The grid, storage, energy source and action source all
 * come from SlotCraftingTerm.
 */
package ua.caldalia.cubix_ae.container.slots;

import appeng.api.config.Actionable;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.IStorageMonitorable;
import appeng.api.storage.data.IAEItemStack;
import appeng.container.ContainerNull;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.container.slot.SlotCraftingTerm;
import appeng.helpers.IContainerCraftingPacket;
import appeng.items.storage.ItemViewCell;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

import ua.caldalia.cubix_ae.util.RecipeUtil;

/**
 * The result slot of the big crafting terminal: taking the result crafts the grid's extreme
 * recipe with ingredients drawn from the network; the grid is only used up where the network
 * has none of the ingredient.
 */
public class SlotCraftingTermExtended extends SlotCraftingTerm {
    /**
     * Grid dimensions as the recipe sees them. width times height slots of craftInv are read, so
     * craftInv needs at least that many, e.g. 81 for 9 by 9.
     */
    private final int width;
    private final int height;

    public SlotCraftingTermExtended(final EntityPlayer player, final BaseActionSource mySrc, final IEnergySource energySrc,
            final IStorageMonitorable storage, final IInventory cMatrix, final IInventory secondMatrix, final IInventory output,
            final int x, final int y, final IContainerCraftingPacket ccp, final int width, final int height) {
        super(player, mySrc, energySrc, storage, cMatrix, secondMatrix, output, x, y, ccp);
        this.width = width;
        this.height = height;
    }

    @Override
    public void func_82870_a(final EntityPlayer p, final ItemStack is) {
        final InventoryCrafting ic = new InventoryCrafting(new ContainerNull(), this.width, this.height);
        for (int x = 0; x < ic.func_70302_i_(); x++) {
            ic.func_70299_a(x, this.craftInv.func_70301_a(x));
        }
        // With no storage, inv stays null and the extraction below is skipped, so only the grid is
        // used up.
        final IMEMonitor<IAEItemStack> inv = this.storage == null ? null : this.storage.getItemInventory();
        final IRecipe r = RecipeUtil.findMatchingRecipe(ic, p.field_70170_p);
        // set[x] holds the stack pulled for grid slot x, or null when nothing was pulled.
        final ItemStack[] set = new ItemStack[ic.func_70302_i_()];

        // One of each ingredient from the network (nothing when there is no recipe, grid or power).
        if (r != null && inv != null && this.energySrc != null) {
            final ItemStack result = r.func_77572_b(ic);
            for (int x = 0; x < set.length; x++) {
                if (this.craftInv.func_70301_a(x) != null) {
                    // The grid stack at x is the template for what to pull. View cells narrow the
                    // choice when the container is a ContainerMEMonitorable; otherwise no filter
                    // is used.
                    set[x] = Platform.extractItemsByRecipe(this.energySrc, this.mySrc, inv, p.field_70170_p, r, result, ic,
                            this.craftInv.func_70301_a(x), x, inv.getStorageList(), Actionable.MODULATE,
                            this.container instanceof ContainerMEMonitorable
                                    ? ItemViewCell.createFilter(((ContainerMEMonitorable) this.container).getViewCells()) : null);
                }
            }
        }

        // Uses up one of each grid stack.
        super.func_82870_a(p, is);

        // Emptied grid slots take the network's items; the others give them back.
        for (int x = 0; x < set.length; x++) {
            if (set[x] == null) {
                continue;
            }
            if (this.craftInv.func_70301_a(x) == null) {
                this.craftInv.func_70299_a(x, set[x]);
            } else {
                // inv is non-null here, because set only gets entries inside the branch that
                // checked it. Whatever injectItems refuses is passed to p.func_71019_a.
                final IAEItemStack fail = inv.injectItems(AEItemStack.create(set[x]), Actionable.MODULATE, this.mySrc);
                if (fail != null) {
                    p.func_71019_a(fail.getItemStack(), false);
                }
            }
        }

        // Runs after every refill and return, so it sees the final grid.
        if (p.field_71070_bA != null) {
            p.field_71070_bA.func_75130_a(this.craftInv);
        }
    }
}
