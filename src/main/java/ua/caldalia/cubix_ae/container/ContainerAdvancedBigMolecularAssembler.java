/*
 * Builds the assembler screen: a 4 by 9 grid of pattern slots backed by the tile's pattern
 * inventory, followed by the player's main inventory and hotbar.
 */
package ua.caldalia.cubix_ae.container;

import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;
import appeng.container.slot.SlotRestrictedInput;

import java.util.function.Predicate;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.container.slots.SlotRestricted;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileAdvancedBigMolecularAssembler;

public class ContainerAdvancedBigMolecularAssembler extends AEBaseContainer {

	public ContainerAdvancedBigMolecularAssembler(InventoryPlayer playerInventory, TileAdvancedBigMolecularAssembler tileEntity) {
		super(playerInventory, tileEntity, null);
		// Accepts only a non-null stack whose item is CommonProxy.ITEM_BIG_PATTERN.
		Predicate<ItemStack> outputSlotsPredicate = stack -> stack != null && stack.func_77973_b() == CommonProxy.ITEM_BIG_PATTERN;
		int x;
		int y;
		int slotIndex;
		SlotRestricted slot;
		IInventory patternsInv = tileEntity.getPatternInventory();
		slotIndex = 0;
		for (y = 0; y < 4; y++) {
			for (x = 0; x < 9; x++) {
				// Indices fill row by row from 0 to 35; slot x positions run from 9 to 153 in
				// 18-pixel steps.
				slot = new SlotRestricted(outputSlotsPredicate, patternsInv, slotIndex++, 9 + x * 18, 60 + y * 18);
				slot.setIIcon(SlotRestrictedInput.PlacableItemType.ENCODED_PATTERN.IIcon);
				this.func_75146_a(slot);
			}
		}

		// Offset 1 puts the player columns at 8+1+18j, the same x positions as the pattern grid,
		// with rows at 140, 158 and 176 and the hotbar at 200.
		bindPlayerInventory(playerInventory, 1, 140);
	}

	@Override
	protected void bindPlayerInventory(InventoryPlayer inventoryPlayer, int offsetX, int offsetY) {
		int i;
		int j;

		for (i = 0; i < 3; i++) {
			for (j = 0; j < 9; j++) {
				this.func_75146_a(new SlotPlayerInv(inventoryPlayer, j + i * 9 + 9, 8 + offsetX + j * 18, i * 18 + offsetY));
			}
		}
		for (i = 0; i < 9; i++) {
			this.func_75146_a(new SlotPlayerHotBar(inventoryPlayer, i, 8 + offsetX + i * 18, 60 + offsetY));
		}
	}
}
