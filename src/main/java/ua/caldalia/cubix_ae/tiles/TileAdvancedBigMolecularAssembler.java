/*
 * Grid crafter that offers the big patterns placed in its 36 slots, listing only big pattern items
 * that yield pattern details. With zero energy per craft, craft() is limited by storage room
 * alone. Any slot change posts the pattern list again.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

@Tile
public class TileAdvancedBigMolecularAssembler extends TileAESuperCraft {
    /**
     * One inventory backs both getPatternInventory and getInternalInventory, so edits through
     * either are the same slots.
     */
    private final AppEngInternalInventory patterns = new AppEngInternalInventory(this, 36);

    public TileAdvancedBigMolecularAssembler() {
        this.energyPerCraft = 0;
        this.getProxy().setIdlePowerUsage(CubixAEConfig.advancedBigMolecularAssemblerPowerUsage);
    }

    @Override
    public List<ICraftingPatternDetails> getCraftingList() {
        List<ICraftingPatternDetails> list = new ArrayList<>();
        // The slots are read fresh on each call, so the grid sees them as they are when it asks.
        for (int i = 0; i < this.patterns.func_70302_i_(); i++) {
            ItemStack stack = this.patterns.func_70301_a(i);
            if (stack == null || stack.func_77973_b() != CommonProxy.ITEM_BIG_PATTERN) continue;
            ICraftingPatternDetails details = CommonProxy.ITEM_BIG_PATTERN.getPatternForItem(stack, this.func_145831_w());
            if (details != null) list.add(details);
        }
        return list;
    }

    @Override
    public long getMaxCount() {
        return CubixAEConfig.advancedBigMolecularAssemblerCraftCount;
    }

    public IInventory getPatternInventory() {
        return this.patterns;
    }

    @Override
    public IInventory getInternalInventory() {
        return this.patterns;
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removed, ItemStack added) {
        // Adding or removing a pattern changes what the grid may request, so the grid must be
        // told.
        this.postPatternChange();
    }
}
