/*
 * Lays out a grid of encoded-pattern slots over the assembler's internal inventory, one for each
 * index below te.func_70302_i_(), then places the player inventory beneath it, so that its
 * vertical position grows with the pattern count. Every position comes from a static table filled
 * at class load.
 */
package ua.caldalia.cubix_ae.container;

import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;
import appeng.container.slot.SlotRestrictedInput;

import net.minecraft.entity.player.InventoryPlayer;

import ua.caldalia.cubix_ae.tiles.TileChangedMolecularAssembler;

public class ContainerAdvancedMolecularAssembler extends AEBaseContainer {
   private static int[] constants;

   public ContainerAdvancedMolecularAssembler(InventoryPlayer inventoryPlayer, TileChangedMolecularAssembler te) {
      super(inventoryPlayer, te, null);
      int x = te.func_70302_i_();

      // Slot i goes to column i % constants[1] and row i / constants[1]; the same constants[1]
      // also serves as the grid's left margin.
      for(int i = constants[0]; i < x; ++i) {
         int j = i / constants[1];
         this.func_75146_a(new SlotRestrictedInput(SlotRestrictedInput.PlacableItemType.ENCODED_PATTERN, te.getInternalInventory(), i, constants[1] + constants[2] * (i % constants[1]), constants[3] + constants[2] * j, this.getInventoryPlayer()));
      }

      // The product constants[2] * x is divided by constants[1] as a whole, so a partly filled
      // last row adds that fraction of a row height, rounded down, rather than a full row.
      this.bindPlayerInventory(inventoryPlayer, constants[4], constants[5] + constants[2] * x / constants[1]);
   }

   protected void bindPlayerInventory(InventoryPlayer inventoryPlayer, int xOffset, int yOffset) {
      for(int i = constants[0]; i < constants[6]; ++i) {
         for(int j = constants[0]; j < constants[1]; ++j) {
            // Adding one row's width, constants[1], to the index keeps the lower indices for the
            // hotbar slots added in the next loop.
            this.func_75146_a(new SlotPlayerInv(inventoryPlayer, j + i * constants[1] + constants[1], xOffset + j * constants[2] + constants[7], yOffset + i * constants[2]));
         }
      }

      for(int k = constants[0]; k < constants[1]; ++k) {
         this.func_75146_a(new SlotPlayerHotBar(inventoryPlayer, k, xOffset + k * constants[2] + constants[7], yOffset + constants[3]));
      }

   }

   private static void initConstants() {
      constants = new int[8];
      constants[0] = (172 ^ 191) & ~(173 ^ 190);
      constants[1] = 115 ^ 63 ^ (96 ^ 37);
      constants[2] = 16 ^ 3 ^ 1;
      constants[3] = 100 ^ 88;
      constants[4] = 1;
      constants[5] = 116 ^ 48;
      constants[6] = 3;
      constants[7] = 156 ^ 148;
   }

   static {
      initConstants();
   }
}
