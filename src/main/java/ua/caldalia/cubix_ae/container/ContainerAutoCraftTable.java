/*
 * Builds a container over the auto-craft table that adds the player's inventory first and then two
 * side-by-side columns of SlotFake slots backed by the tile itself. All coordinates come from a
 * static table filled at class load, and getTile hands back the same tile the constructor
 * received.
 */
package ua.caldalia.cubix_ae.container;

import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotFake;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;

import net.minecraft.entity.player.InventoryPlayer;

import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;

public class ContainerAutoCraftTable extends AEBaseContainer {
   private final TileAutoCraftTable tile;
   private static int[] constants;

   public ContainerAutoCraftTable(InventoryPlayer inventoryPlayer, TileAutoCraftTable tileEntity) {
      super(inventoryPlayer, tileEntity, null);
      this.tile = tileEntity;
      this.bindPlayerInventory(inventoryPlayer, constants[0], constants[1]);

      int j;
      // Each pass adds one row to both columns; the right column's tile index is the left one's
      // plus the row count constants[3], so the left column fills the lower block of indices and
      // the right one the next block.
      for(j = constants[2]; j < constants[3]; ++j) {
         this.func_75146_a(new SlotFake(this.tile, j, constants[4], constants[5] + j * constants[6]));
         this.func_75146_a(new SlotFake(this.tile, j + constants[3], constants[7], constants[5] + j * constants[6]));
      }

   }

   public TileAutoCraftTable getTile() {
      return this.tile;
   }

   protected void bindPlayerInventory(InventoryPlayer inventoryPlayer, int xOffset, int yOffset) {
      for(int i = constants[2]; i < constants[8]; ++i) {
         for(int j = constants[2]; j < constants[9]; ++j) {
            // Main inventory indices start one row width, constants[9], above the hotbar's
            // indices, which the next loop numbers directly from k.
            this.func_75146_a(new SlotPlayerInv(inventoryPlayer, j + i * constants[9] + constants[9], xOffset + j * constants[11] + constants[10], yOffset + i * constants[11]));
         }
      }

      for(int k = constants[2]; k < constants[9]; ++k) {
         // The hotbar row sits constants[12] below the top of the main rows and shares their
         // horizontal shift constants[10].
         this.func_75146_a(new SlotPlayerHotBar(inventoryPlayer, k, xOffset + k * constants[11] + constants[10], yOffset + constants[12]));
      }

   }

   private static void initConstants() {
      constants = new int[13];
      constants[0] = 44 ^ 50;
      constants[1] = 99 ^ 14;
      constants[2] = (40 ^ 34) & ~(140 ^ 134);
      constants[3] = 143 ^ 133 ^ (155 ^ 149);
      constants[4] = 206 ^ 149;
      constants[5] = 33 ^ 101 ^ (59 ^ 100);
      constants[6] = 141 ^ 158;
      constants[7] = 66 + 52 - 66 + 77;
      constants[8] = 3;
      constants[9] = 144 + 41 - 136 + 113 ^ 11 + 50 - -14 + 96;
      constants[10] = 87 + 59 - 53 + 49 ^ 84 + 9 - -41 + 0;
      constants[11] = 48 ^ 34;
      constants[12] = 165 ^ 153;
   }

   static {
      initConstants();
   }
}
