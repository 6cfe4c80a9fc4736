/*
 * Builds the drive screen: thirty storage-cell slots backed by the tile, then the player's
 * inventory and hotbar placed 151 pixels down.
 */
package ua.caldalia.cubix_ae.container;

import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;
import appeng.container.slot.SlotRestrictedInput;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.tiles.TileAdvDrive;

public class ContainerAdvDrive extends AEBaseContainer {

	public ContainerAdvDrive(InventoryPlayer playerInventory, TileAdvDrive tileEntity) {
		super(playerInventory, tileEntity, null);

		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 2; y++) {
				for (int z = 0; z < 5; z++) {
					// The x loop is outermost, so container order differs from inventory order:
					// x=0,y=0,z=1 maps to index 3, and x=2,y=1,z=4 gives (5+4)*3+2 = 29, so
					// indices 0 to 29 each appear once.
					int slotIndex = (y * 5 + z) * 3 + x;
					// Screen x is 98 - (1-y)*18 - 36x, which gives six columns from 8 (x=2,y=0) to
					// 98 (x=0,y=1); rows are 25 pixels apart, starting at 26.
					this.func_75146_a(new SlotRestrictedInput(SlotRestrictedInput.PlacableItemType.STORAGE_CELLS, tileEntity, slotIndex, 98 - (1 - y) * 18 - 36 * x, 26 + z * 25, this.getInventoryPlayer()
							));
				}

			}
		}
		bindPlayerInventory(playerInventory, 0, 151);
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
			this.func_75146_a(new SlotPlayerHotBar(inventoryPlayer, i, 8 + offsetX + i * 18, 61 + offsetY));
		}
	}

	@Override
	public ItemStack func_82846_b(EntityPlayer player, int slotIndex) {
        return null;
    }
}
