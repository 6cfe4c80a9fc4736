/*
 * Builds the charger's slot layout: the player's inventory and hotbar first, then two equal grids
 * of tile slots and one column of upgrade slots, all placed from a static int table that the
 * static block fills at class load. The upgrade inventory is fetched by a name that decrypt
 * produces at class load, so the table must be filled before that name is made. The nested
 * SlotUpgrades keeps its own separate table and admits only upgrade-module items, while access
 * checks go to the tile.
 */
package ua.caldalia.cubix_ae.container;

import appeng.api.implementations.items.IUpgradeModule;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.container.slots.SlotTileRestricted;
import ua.caldalia.cubix_ae.tiles.TileAdvancedCharger;

public class ContainerAdvancedCharger extends Container {
   private final TileAdvancedCharger tile;
   private static String[] inventoryNames;
   /**
    * Layout and cipher parameters read by every constructor call and by decrypt.
    */
   private static int[] constants;

   // Decodes a Base64 DES ciphertext; the DES key is the first 8 bytes of the MD5 of the given key.
   private static String decrypt(String encrypted, String key) {
      // Any failure, whether in the algorithm lookup, the Base64 decoding or the padding, is
      // printed and turned into a null return instead of an exception.
      try {
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[14] comes from literal 2, the value of Cipher.DECRYPT_MODE, and constants[12]
         // above sets how many digest bytes form the key.
         cipher.init(constants[14], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public ContainerAdvancedCharger(EntityPlayer player, TileAdvancedCharger charger) {
      this.tile = charger;
      // Player slots are added first, so they take the lowest container slot numbers and the
      // tile's slots follow.
      this.bindPlayerInventory(player.field_71071_by, constants[0], constants[1]);

      // Each x is a column of constants[4] slots stacked downward, and the tile index x *
      // constants[4] + y numbers them column by column.
      for(int x = constants[2]; x < constants[3]; ++x) {
         for(int y = constants[2]; y < constants[4]; ++y) {
            this.func_75146_a(new SlotTileRestricted(charger, x * constants[4] + y, constants[5] + x * constants[6], constants[7] + y * constants[6]));
         }
      }

      for(int x = constants[2]; x < constants[3]; ++x) {
         for(int y = constants[2]; y < constants[4]; ++y) {
            // The second grid repeats the first one's shape at another left edge, with tile
            // indices shifted by constants[8].
            this.func_75146_a(new SlotTileRestricted(charger, x * constants[4] + y + constants[8], constants[9] + x * constants[6], constants[7] + y * constants[6]));
         }
      }

      // These slots wrap a separate inventory fetched by name rather than the charger, so their
      // indices start again from constants[2].
      IInventory upgrades = charger.getInventoryByName(inventoryNames[constants[2]]);

      for(int y = constants[2]; y < constants[3]; ++y) {
         this.func_75146_a(new SlotUpgrades(upgrades, y, constants[10], constants[7] + y * constants[11]));
      }

   }

   /**
    * Must run before initInventoryNames, which sizes its array from constants[0] and calls
    * decrypt, which reads constants[12] and constants[14].
    */
   private static void initConstants() {
      constants = new int[15];
      constants[0] = 1;
      constants[1] = 65 ^ 52;
      constants[2] = (128 + 147 - 181 + 56 ^ 86 + 53 - 32 + 59) & (23 ^ 68 ^ (0 ^ 99) ^ -1);
      constants[3] = 3;
      constants[4] = 112 ^ 53 ^ (231 ^ 171);
      constants[5] = 101 + 135 - 132 + 78;
      constants[6] = 29 + 37 - 42 + 113 ^ 51 + 129 - 151 + 126;
      constants[7] = 110 ^ 113 ^ (180 ^ 138);
      constants[8] = 58 + 97 - 36 + 33 ^ 86 + 59 - 120 + 106;
      constants[9] = (223 ^ 186) + (176 ^ 141) - (47 ^ 4) + (65 + 28 - 90 + 125);
      constants[10] = ~18056 & 18367;
      constants[11] = 113 + 157 - 109 + 16 ^ 73 + 96 - 98 + 89;
      constants[12] = 175 ^ 167;
      constants[13] = 132 ^ 129 ^ (126 ^ 71);
      constants[14] = 2;
   }

   protected void bindPlayerInventory(InventoryPlayer inventoryPlayer, int xOffset, int yOffset) {
      for(int i = constants[2]; i < constants[3]; ++i) {
         for(int j = constants[2]; j < constants[4]; ++j) {
            // Adding one row's width, constants[4], to the index keeps the lower indices free for
            // the hotbar, which the next loop numbers directly from k.
            this.func_75146_a(new SlotPlayerInv(inventoryPlayer, j + i * constants[4] + constants[4], xOffset + j * constants[6] + constants[12], yOffset + i * constants[6]));
         }
      }

      for(int k = constants[2]; k < constants[4]; ++k) {
         this.func_75146_a(new SlotPlayerHotBar(inventoryPlayer, k, xOffset + k * constants[6] + constants[12], yOffset + constants[13]));
      }

   }

   public boolean func_75145_c(EntityPlayer player) {
      return this.tile.func_70300_a(player);
   }

   public ItemStack func_82846_b(EntityPlayer player, int slotIndex) {
      return null;
   }

   private static void initInventoryNames() {
      inventoryNames = new String[constants[0]];
      inventoryNames[constants[2]] = decrypt("5O/4F3OcVlfAfdM8iNoM5w==", "KYpBC");
   }

   static {
      initConstants();
      // Order matters: initInventoryNames reads constants, so running it first would throw on the
      // still-null array.
      initInventoryNames();
   }

   private static class SlotUpgrades extends Slot {
      /**
       * Separate from the outer class's table of the same name; this class's own static block
       * fills only these two entries.
       */
      private static int[] constants;

      static {
         initConstants();
      }

      public SlotUpgrades(IInventory inventory, int slotIndex, int x, int y) {
         super(inventory, slotIndex, x, y);
      }

      public boolean func_75214_a(ItemStack stack) {
         // A stack is accepted only when its item implements IUpgradeModule and reports a non-null
         // type, which yields true because constants[0] is set from literal 1; otherwise the
         // answer comes from constants[1].
         return (stack.func_77973_b() instanceof IUpgradeModule && ((IUpgradeModule)stack.func_77973_b()).getType(stack) != null) ? constants[0] != 0 : constants[1] != 0;
      }

      private static void initConstants() {
         constants = new int[2];
         constants[0] = 1;
         constants[1] = (110 ^ 92 ^ (245 ^ 146)) & (79 ^ 99 ^ (80 ^ 41) ^ -1);
      }
   }
}
