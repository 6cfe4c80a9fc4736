/*
 * Backs a pattern-encoding terminal part with three internal inventories: a crafting grid, an
 * output row and a two-slot pattern inventory. Placing a pattern item whose details are a
 * BigPatternHelper into pattern slot 1 copies that pattern's inputs, outputs, crafting flag and
 * substitution flag into the terminal. In crafting mode every grid stack is pinned to a size of 1.
 * State persists through NBT, and only the pattern inventory's contents drop. Inventory names and
 * NBT keys come from a static string table, which the static block builds after an int table of
 * constants because the string table's size and indices are read from that int table.
 */
package ua.caldalia.cubix_ae.parts;

import appeng.api.AEApi;
import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.core.sync.GuiBridge;
import appeng.me.GridAccessException;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import ua.caldalia.cubix_ae.client.CubixAEBusTextures;
import ua.caldalia.cubix_ae.helpers.BigPatternHelper;
import ua.caldalia.cubix_ae.parts.base.AbstractTPartTerminal;
import ua.caldalia.cubix_ae.proxy.GuiBridgeProxy;

public class PartBigPatternTerminal extends AbstractTPartTerminal {

    /**
     * Instance field initializers run after the static block, so intTable is already filled when
     * these sizes are read.
     */
    private final AppEngInternalInventory crafting = new AppEngInternalInventory(this, intTable[0]);
    private final AppEngInternalInventory output = new AppEngInternalInventory(this, intTable[1]);
    /**
     * Two slots, because intTable[2] is 2; onChangeInventory only reacts to slot 1.
     */
    private final AppEngInternalInventory pattern;
    /**
     * The constructor sets this to true; while it is true, fixCraftingRecipes forces every grid
     * stack to size 1.
     */
    private boolean craftingMode;
    private boolean substitute;

    public PartBigPatternTerminal(final ItemStack is) {
        super(is);
        this.pattern = new AppEngInternalInventory(this, intTable[2]);
        this.craftingMode = true;
        this.substitute = false;
    }


    @Override
    public GuiBridge getGui(EntityPlayer p) {
        return GuiBridgeProxy.GUI_BIG_PATTERN_TERM;
    }

    public boolean isCraftingRecipe() {
        return this.craftingMode;
    }

    public boolean isSubstitution() {
        return this.substitute;
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack) {
        // intTable[3] is 1, so only the second pattern slot loads a recipe. Changes to the output
        // inventory or to pattern slot 0 only reach the save mark below.
        if (inv == this.pattern && slot == intTable[3]) {
            final ItemStack is = this.pattern.func_70301_a(intTable[3]);
            if (is != null && is.func_77973_b() instanceof ICraftingPatternItem) {
                final ICraftingPatternItem cpi = (ICraftingPatternItem) is.func_77973_b();
                // Details are resolved against the host tile's world. Any details that are not a
                // BigPatternHelper leave the terminal unchanged.
                final ICraftingPatternDetails details = cpi.getPatternForItem(is, this.getHost().getTile().func_145831_w());
                if (details instanceof BigPatternHelper) {
                    BigPatternHelper pat = (BigPatternHelper) details;
                    // The mode is set before the grid is filled, so setCraftingRecipe normalizes
                    // whatever the grid held at that moment.
                    this.setCraftingRecipe(pat.isCustomCraftable());
                    this.setSubstitution(details.canSubstitute());
                    // The copy stops at the shorter of the grid and the input array; e.g. four
                    // inputs fill slots 0 to 3 when the grid has at least four slots. A null entry
                    // clears its slot.
                    for (int x = intTable[4]; isLessThan(x, this.crafting.func_70302_i_()) && isLessThan(x, details.getInputs().length); x++) {
                        final IAEItemStack part = details.getInputs()[x];
                        this.crafting.func_70299_a(x, part == null ? null : part.getItemStack());
                    }
                    // The same bounded copy goes into the output inventory, which has 3 slots
                    // (intTable[1]).
                    for (int x = intTable[4]; isLessThan(x, this.output.func_70302_i_()) && isLessThan(x, details.getOutputs().length); x++) {
                        final IAEItemStack part = details.getOutputs()[x];
                        this.output.func_70299_a(x, part == null ? null : part.getItemStack());
                    }
                }
            }
        } else if (inv == this.crafting) {
            // Any edit to the grid reapplies the size-1 rule while crafting mode is on.
            this.fixCraftingRecipes();
        }

        // This runs for every change, including changes in inventories that are not handled above.
        this.getHost().markForSave();
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
        super.readFromNBT(data);
        // Both flags are restored before the inventories; the crafting grid is loaded last.
        this.setCraftingRecipe(data.func_74767_n(stringTable[intTable[4]]));
        this.setSubstitution(data.func_74767_n(stringTable[intTable[3]]));
        this.pattern.readFromNBT(data, stringTable[intTable[2]]);
        this.output.readFromNBT(data, stringTable[intTable[1]]);
        this.crafting.readFromNBT(data, stringTable[intTable[5]]);
    }

    private void fixCraftingRecipes() {
        // The ternary yields 1 in crafting mode and 0 otherwise, so this only tests craftingMode.
        // Processing patterns keep the grid's stack sizes.
        if (isNonZero(this.craftingMode ? intTable[3] : intTable[4])) {
            for (int x = intTable[4]; isLessThan(x, this.crafting.func_70302_i_()); x++) {
                final ItemStack is = this.crafting.func_70301_a(x);
                if (is != null) {
                    // The size field is changed in place on the stored stack; empty slots are
                    // skipped.
                    is.field_77994_a = intTable[3];
                }
            }
        }
    }

    public void setSubstitution(boolean canSubstitute) {
        this.substitute = canSubstitute;
    }

    /**
     * Every mode change normalizes the grid at once, so switching into crafting mode shrinks
     * existing stacks to 1.
     */
    public void setCraftingRecipe(boolean craftingMode) {
        this.craftingMode = craftingMode;
        this.fixCraftingRecipes();
    }

    @Override
    public void getDrops(final List<ItemStack> drops, final boolean wrenched) {
        // Only stacks in the pattern inventory are dropped; the grid and output contents are not,
        // and wrenched has no effect.
        for (final ItemStack is : this.pattern) {
            if (is != null) {
                drops.add(is);
            }
        }
    }

    @Override
    public void writeToNBT(NBTTagCompound data) {
        // The base terminal's data goes first, into the same compound as the flags and the three
        // inventories.
        super.writeToNBT(data);
        data.func_74757_a(stringTable[intTable[6]], this.craftingMode);
        data.func_74757_a(stringTable[intTable[7]], this.substitute);
        this.pattern.writeToNBT(data, stringTable[intTable[8]]);
        this.output.writeToNBT(data, stringTable[intTable[9]]);
        this.crafting.writeToNBT(data, stringTable[intTable[10]]);
    }

    @Override
    public CubixAEBusTextures getFrontBrightTex() {
        return CubixAEBusTextures.PatternTerminalBright;
    }

    @Override
    public CubixAEBusTextures getFrontColoredTex() {
        return CubixAEBusTextures.PatternTerminalColored;
    }

    @Override
    public CubixAEBusTextures getFrontDarkTex() {
        return CubixAEBusTextures.PatternTerminalDark;
    }

    @Override
    public IInventory getInventoryByName(final String name) {
        // Each ternary yields 1 on a match, so every test reduces to name.equals. Names are
        // checked for crafting, then output, then pattern, and anything else goes to the base
        // class.
        if (isNonZero(name.equals(stringTable[intTable[11]]) ? intTable[3] : intTable[4])) {
            return this.crafting;
        }
        if (isNonZero(name.equals(stringTable[intTable[12]]) ? intTable[3] : intTable[4])) {
            return this.output;
        }
        if (isNonZero(name.equals(stringTable[intTable[13]]) ? intTable[3] : intTable[4])) {
            return this.pattern;
        }

        return super.getInventoryByName(name);
    }

    /**
     * Picks one stack for a slot: the first candidate the network has in stock, else the first
     * candidate, else null when the list is empty.
     */
    public ItemStack findMatchingItem(List<ItemStack> possibleItems) {
        List<ItemStack> allPossibleItems = new ArrayList<>();
        for (ItemStack itemStack : possibleItems) {
            // Wildcard damage value: expand to every sub-item
            if (itemStack.func_77960_j() == intTable[14]) {
                // Damages run from 0 through the max damage inclusive, each as a size-1 stack;
                // e.g. a max damage of 3 adds damages 0, 1, 2 and 3 in that order.
                for (int subIndex = intTable[4]; isLessThan(subIndex, itemStack.func_77958_k() + intTable[3]); subIndex++) {
                    allPossibleItems.add(new ItemStack(itemStack.func_77973_b(), intTable[3], subIndex));
                }
            } else {
                // A non-wildcard stack is kept as the same object, so the fallback below can
                // return the caller's own stack at its original size.
                allPossibleItems.add(itemStack);
            }
        }
        try {
            // If the part has no grid access, the GridAccessException skips the stock search and
            // the fallback applies.
            IItemList<IAEItemStack> items = this.getProxy().getStorage().getItemInventory().getStorageList();
            for (ItemStack itemstack : allPossibleItems) {
                IAEItemStack iAEItemStack = AEApi.instance().storage().createItemStack(itemstack);
                // The lookup is precise, so a wildcard input only succeeds through one of its
                // expanded damage values.
                IAEItemStack result = items.findPrecise(iAEItemStack);
                // compareLong returns -1, 0 or 1, so only a stored count above zero is accepted.
                // Candidate order decides which stored variant wins.
                if (result != null && isPositive(compareLong(result.getStackSize(), intTable[4]))) {
                    ItemStack output = result.getItemStack().func_77946_l();
                    output.field_77994_a = intTable[3];
                    return output;
                }
            }
        } catch (GridAccessException ignored) {
        }
        // An empty list selects 1 and returns null. Otherwise the first candidate is returned,
        // which for a wildcard input is the damage-0 stack.
        return isNonZero(allPossibleItems.isEmpty() ? intTable[3] : intTable[4]) ? null : allPossibleItems.get(intTable[4]);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Hashes the key with the digest named by algorithm and uses the result as the key for a
     * cipher of the same name. The cipher runs in mode intTable[2], the value of
     * Cipher.DECRYPT_MODE, on the Base64-decoded input. Any exception is printed and yields null.
     */
    private static String decryptWithDigest(
            String encryptedString, String key) {
        try {
            String algorithm = "";
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(algorithm).digest(
                    (key).getBytes(StandardCharsets.UTF_8)), algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(
                    StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1, 0 or 1, like Long.compare, built from intTable[3] and intTable[4].
     */
    private static int compareLong(long a, long b) {
        return a < b ? -intTable[3] : a == b ? intTable[4] : intTable[3];
    }

    /**
     * Base64-decodes the data to UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length. For example, with a 3-char key the fourth char reuses key
     * char 0.
     */
    private static String decodeXor(
            String data, String xorKey) {
        String interim = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        int index = intTable[4];
        for (char ch : interim.toCharArray()) {
            int checksumNeighbours = ch;
            output.append((char) (checksumNeighbours ^ keyChars[index % keyChars.length]));
            index++;
        }
        return String.valueOf(output);
    }
    private static String decryptDes(String encryptedStr, String password) {
        try {
            String algorithm = "DES";
            MessageDigest md = MessageDigest.getInstance("");
            final byte[] digest = md.digest(password.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to intTable[9] bytes to form the DES key.
            final byte[] bytes = Arrays.copyOf(digest, intTable[9]);

            SecretKeySpec secretKey = new SecretKeySpec(bytes, algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(intTable[2], secretKey);
            byte[] bytesToDecrypt = Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(bytesToDecrypt), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Must run after initIntTable, because the array length and every index come from intTable. A
     * failed decryption leaves its entry null.
     */
    private static void initStringTable() {
        stringTable = new String[intTable[15]];
        stringTable[intTable[4]] = decodeXor("", "");
        stringTable[intTable[3]] = decryptWithDigest("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[1]] = decryptWithDigest("", "");
        stringTable[intTable[5]] = decryptWithDigest("", "");
        stringTable[intTable[6]] = decryptWithDigest("", "");
        stringTable[intTable[7]] = decryptDes("", "");
        stringTable[intTable[8]] = decodeXor("", "");
        stringTable[intTable[9]] = decryptWithDigest("", "");
        stringTable[intTable[10]] = decryptWithDigest("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[12]] = decodeXor("", "");
        stringTable[intTable[13]] = decryptDes("", "");
    }

    private static String [] stringTable;

    /**
     * Holds the sizes, slot numbers, indices and flag values used throughout the class. Instance
     * initializers read it, so it must be filled before any instance exists.
     */
    private static int[] intTable;

    private static void initIntTable() {
        // The literal entries are 3 for output size, 2 for pattern size and cipher mode, 1 and 0
        // for true, false and loop starts, and 0x7FFF for the wildcard damage that
        // findMatchingItem checks.
        intTable = new int[16];
        intTable[0] = 114 + 155 - 195 + 167 ^11 + 82 - -14 + 53;
        intTable[1] = 0X3;
        intTable[2]=0X2;
        intTable[3]=0X1;
        intTable[4]=0X0;
        intTable[5]=99 + 154 - 170 + 113 ^5 + 49 - -33 + 105;
        intTable[6]=0X64 ^0X61;
        intTable[7]=0X9C ^0X99 ^ 0X3;
        intTable[8]=0XAC ^0XAB;
        intTable[9]=116 + 12 - 90 + 91 ^ 27 + 113 - 54 + 51;
        intTable[10] = 109 + 109 - 155 + 90 ^29 + 126 - 131 + 120;
        intTable[11] = 0XBD ^0X94^0XC ^0X2F;
        intTable[12] = 0x3E^0X35;
        intTable[13] = 0x63 ^ 0X15 ^ 0X43 ^0X39;
        intTable[14] = 0X7FFF;
        intTable[15] = 0X47^0X4A;

    }

    static {
        // Order matters: initStringTable reads its size and indices from intTable.
        initIntTable();
        initStringTable();
    }
}
