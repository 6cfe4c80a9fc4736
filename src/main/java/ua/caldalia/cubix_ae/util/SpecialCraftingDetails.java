/*
 * Represents an Applied Energistics crafting pattern as arrays of input and output stacks, built
 * from an item's NBT tag, from one output plus any number of inputs, or from ready arrays. Each
 * constructor fills both arrays before asking FakeCraftingItem for a pattern stack that describes
 * this object, then wraps that stack as the AE stack that equals and hashCode compare. A static
 * initializer fills an integer constant table and then a table of NBT key strings. The string
 * table's size and slots come from the constants, so that order is required. Several flags and the
 * priority all read the first constant.
 */
package ua.caldalia.cubix_ae.util;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;
import appeng.util.item.AEItemStack;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.items.FakeCraftingItem;

public class SpecialCraftingDetails implements ICraftingPatternDetails {
   private final IAEItemStack[] inputs;
   private static String[] stringTable;
   private static int[] intConstants;
   private final IAEItemStack[] outputs;
   private final IAEItemStack aePatternStack;
   private final ItemStack patternStack;

   static {
      initIntConstants();
      initStringTable();
   }

   @Override
   public boolean canSubstitute() {
      return intConstants[0] != 0;
   }

   public SpecialCraftingDetails copy() {
      // The new object is given the same array references, so changes to an element show in both
      // copies.
      return new SpecialCraftingDetails(this.inputs, this.outputs);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return intConstants[1] != 0;
      } else if (!(obj instanceof SpecialCraftingDetails)) {
         return intConstants[0] != 0;
      } else {
         SpecialCraftingDetails other = (SpecialCraftingDetails)obj;
         // Two details are equal exactly when their wrapped pattern stacks are equal; the input
         // and output arrays are not compared directly.
         return Objects.equals(this.aePatternStack, other.aePatternStack);
      }
   }

   public ItemStack getOutput(InventoryCrafting inventory, World world) {
      return null;
   }

   public SpecialCraftingDetails(ItemStack stack) {
      NBTTagCompound tag = stack.field_77990_d;
      // The two counts set the array sizes; the keys sit at string table slots one through four,
      // read here through the constant table.
      int inputCount = tag.func_74762_e(stringTable[intConstants[0]]);
      int outputCount = tag.func_74762_e(stringTable[intConstants[1]]);
      this.inputs = new IAEItemStack[inputCount];
      this.outputs = new IAEItemStack[outputCount];
      NBTTagCompound inputTag = tag.func_74775_l(stringTable[intConstants[2]]);
      NBTTagCompound outputTag = tag.func_74775_l(stringTable[intConstants[3]]);

      // Each item is stored under its index written as a decimal string, so a count of 2 reads the
      // entries "0" and "1".
      for(int i = intConstants[0]; i < inputCount; ++i) {
         NBTTagCompound itemTag = inputTag.func_74775_l(String.valueOf(i));
         this.inputs[i] = AEItemStack.loadItemStackFromNBT(itemTag);
      }

      for(int j = intConstants[0]; j < outputCount; ++j) {
         NBTTagCompound itemTag = outputTag.func_74775_l(String.valueOf(j));
         this.outputs[j] = AEItemStack.loadItemStackFromNBT(itemTag);
      }

      // Must follow both loops, since getStackFor receives this object and can only see the arrays
      // once they are filled.
      this.patternStack = FakeCraftingItem.getStackFor(this);
      this.aePatternStack = AEItemStack.create(this.patternStack);
   }

   @Override
   public IAEItemStack[] getCondensedOutputs() {
      return this.outputs;
   }

   public SpecialCraftingDetails(ItemStack output, ItemStack... inputStacks) {
      // The output array has one slot, holding the single output stack.
      IAEItemStack[] stacks = new IAEItemStack[intConstants[1]];
      stacks[intConstants[0]] = AEItemStack.create(output);
      this.outputs = stacks;
      // Inputs keep the order in which they were passed.
      this.inputs = Arrays.stream(inputStacks).map(AEItemStack::create).toArray(size -> new IAEItemStack[size]);
      this.patternStack = FakeCraftingItem.getStackFor(this);
      this.aePatternStack = AEItemStack.create(this.patternStack);
   }

   private static String decrypt(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
            ""
         );
         Cipher cipher = Cipher.getInstance("");
         // The cipher mode is taken from the constant table.
         cipher.init(intConstants[2], keySpec);
         return new String(
            cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8
         );
      } catch (Exception e) {
         // A failure is printed, and null is returned instead of being thrown, so the matching
         // string table slot ends up null.
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLessThan(int index, int limit) {
      return index < limit;
   }

   public void setPriority(int priority) {
   }

   @Override
   public IAEItemStack[] getCondensedInputs() {
      return this.inputs;
   }

   public SpecialCraftingDetails(IAEItemStack[] inputArr, IAEItemStack[] outputArr) {
      // Keeps the caller's arrays as they are; later edits by the caller show through getInputs
      // and getOutputs.
      this.inputs = inputArr;
      this.outputs = outputArr;
      this.patternStack = FakeCraftingItem.getStackFor(this);
      this.aePatternStack = AEItemStack.create(this.patternStack);
   }

   @Override
   public IAEItemStack[] getInputs() {
      return this.inputs;
   }

   @Override
   public IAEItemStack[] getOutputs() {
      return this.outputs;
   }

   @Override
   public int hashCode() {
      // Hashes a one-element array holding only the pattern stack, which matches what equals
      // compares.
      Object[] values = new Object[intConstants[1]];
      values[intConstants[0]] = this.aePatternStack;
      return Objects.hash(values);
   }

   @Override
   public ItemStack getPattern() {
      return this.patternStack;
   }

   @Override
   public boolean isCraftable() {
      return intConstants[0] != 0;
   }

   public boolean isValidItemForSlot(int slot, ItemStack item, World worldObj) {
      return intConstants[0] != 0;
   }

   public int getPriority() {
      return intConstants[0];
   }

   private static void initIntConstants() {
      // Five entries; the last one sets the size of the string table.
      intConstants = new int[5];
      intConstants[0] = (34 + 208 - 82 + 56 ^ 47 + 117 - 76 + 58) & ("  ".length() ^ (0x48 ^ 0) ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = "  ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = 0x6e ^ 0x6a;
   }

   // NBT keys used by the ItemStack constructor
   private static void initStringTable() {
      // Slots hold the input count key, the output count key, the input compound key and the
      // output compound key, in that order.
      stringTable = new String[intConstants[4]];
      stringTable[intConstants[0]] = decodeXor("", "");
      stringTable[intConstants[1]] = decrypt("", "");
      stringTable[intConstants[2]] = decodeXor("", "");
      stringTable[intConstants[3]] = decodeXor("", "");
   }

   // Base64-decodes the input, then XORs it with the repeating key
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] cs = encoded.toCharArray();
      int length = cs.length;

      // The key position advances once per character and wraps by modulo, so a three-character key
      // is used at positions 0, 1, 2, 0, 1 and so on.
      for (int i = intConstants[0]; isLessThan(i, length); ++i) {
         char c = cs[i];
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }

      return String.valueOf(sb);
   }
}
