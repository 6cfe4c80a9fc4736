/*
 * Grid crafter that offers standard patterns from its slots: 9 slots by default, or a count passed
 * to the second constructor. It uses no energy per craft and takes its queue cap from config. Any
 * item implementing ICraftingPatternItem is accepted, but only details whose isCraftable() is true
 * are listed. Slot changes post the pattern list again.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.helpers.IInterfaceTerminalSupport;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileChangedMolecularAssembler extends TileAESuperCraft implements IInterfaceTerminalSupport {
    private final AppEngInternalInventory patterns;

    public TileChangedMolecularAssembler() {
        this(9);
    }

    public TileChangedMolecularAssembler(int patternSlots) {
        // The pattern slot count is fixed here for the tile's life.
        this.patterns = new AppEngInternalInventory(this, patternSlots);
        this.energyPerCraft = 0;
        this.getProxy().setIdlePowerUsage(CubixAEConfig.changedMolecularAssemblerPowerUsage);
    }

    @Override
    public List<ICraftingPatternDetails> getCraftingList() {
        List<ICraftingPatternDetails> list = new ArrayList<>();
        for (int i = 0; i < this.patterns.func_70302_i_(); i++) {
            ItemStack stack = this.patterns.func_70301_a(i);
            if (stack == null || !(stack.func_77973_b() instanceof ICraftingPatternItem)) continue;
            // Each call parses fresh details from each stack against the tile's world.
            ICraftingPatternDetails details = ((ICraftingPatternItem) stack.func_77973_b()).getPatternForItem(stack, this.func_145831_w());
            if (details != null && details.isCraftable()) list.add(details);
        }
        return list;
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.changedMolecularAssemblerCraftCount;
    }

    public String getName() {
        // The runtime class is used, so a subclass reports its own simple name.
        return this.getClass().getSimpleName();
    }

    @Override
    public IInventory getInternalInventory() {
        return this.patterns;
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removed, ItemStack added) {
        // Any slot change can add or drop offered patterns, so the grid is told.
        this.postPatternChange();
    }
}
