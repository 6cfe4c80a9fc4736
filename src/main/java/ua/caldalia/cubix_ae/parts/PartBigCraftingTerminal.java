/*
 * Crafting terminal part that keeps its own 81-slot crafting grid alongside the terminal state
 * from AbstractTPartTerminal. It saves the grid to NBT, drops its contents when the part is
 * removed and exposes it by name. Two helpers move items to and from the attached ME network: one
 * pulls a single item from a list of candidates, the other pushes a stack and returns the
 * leftover. The static block fills an int table first and then a string table of three entries,
 * each decrypted from Base64 with Blowfish or DES. The string table depends on the int table, so
 * that order must stay.
 */
package ua.caldalia.cubix_ae.parts;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.security.MachineSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.core.sync.GuiBridge;
import appeng.me.GridAccessException;
import appeng.tile.inventory.AppEngInternalInventory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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
import ua.caldalia.cubix_ae.parts.base.AbstractTPartTerminal;
import ua.caldalia.cubix_ae.proxy.GuiBridgeProxy;

public class PartBigCraftingTerminal extends AbstractTPartTerminal {

    /**
     * intTable is filled by the static block before any instance exists, so this reads 9 * 9 = 81
     * slots.
     */
    private final AppEngInternalInventory craftingGrid = new AppEngInternalInventory(this, intTable[0]);
    private final MachineSource machineSource;
    private static int[] intTable;
    // Encrypted at build time, decrypted on class load; used as NBT and inventory names
    private static String[] stringTable;

    static {
        // initIntTable must run first, because initStringTable takes its array length from
        // intTable[4] and its indices from intTable[1] to intTable[3].
        initIntTable();
        initStringTable();
    }

    public PartBigCraftingTerminal(ItemStack is) {
        super(is);
        // This machine source is attached to every extraction and injection this part makes on the
        // network.
        this.machineSource = new MachineSource(this);
    }

    @Override
    public CubixAEBusTextures getFrontBrightTex() {
        return CubixAEBusTextures.BigTerminalBright;
    }

    @Override
    public CubixAEBusTextures getFrontColoredTex() {
        return CubixAEBusTextures.BigTerminalColored;
    }

    @Override
    public CubixAEBusTextures getFrontDarkTex() {
        return CubixAEBusTextures.BigTerminalDark;
    }

    @Override
    public GuiBridge getGui(EntityPlayer player) {
        return GuiBridgeProxy.GUI_BIG_CRAFTING_TERM;
    }

    @Override
    public void writeToNBT(NBTTagCompound data) {
        super.writeToNBT(data);
        // The grid is stored under the decrypted key held in stringTable[1].
        this.craftingGrid.writeToNBT(data, stringTable[1]);
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
        super.readFromNBT(data);
        // The grid is loaded from the decrypted key held in stringTable[0].
        this.craftingGrid.readFromNBT(data, stringTable[0]);
    }

    // Extracts one of the first candidate that the network can supply
    public ItemStack findMatchingItem(List<ItemStack> possibleItems) {
        // Each candidate becomes an AE stack of size 1 and is extracted with MODULATE, so the item
        // is really removed from the network. The first candidate that yields at least one item
        // wins and later ones are not tried. Null is returned when no candidate is available or
        // the grid cannot be reached.
        try {
            IMEMonitor<IAEItemStack> storage = this.getProxy().getStorage().getItemInventory();
            for (ItemStack possibleItem : possibleItems) {
                IAEItemStack aePossibleItem = AEApi.instance().storage().createItemStack(possibleItem);
                aePossibleItem.setStackSize(1);
                IAEItemStack extracted = storage.extractItems(aePossibleItem, Actionable.MODULATE, machineSource);
                if (extracted != null && extracted.getStackSize() >= 1) {
                    return extracted.getItemStack();
                }
            }
        } catch (final GridAccessException ignored) {
        }

        return null;
    }

    // Returns what the network could not accept, or the whole stack if the grid is unavailable
    public ItemStack injectItemFromMatrix(ItemStack itemStack) {
        // A null stack comes straight back as null without touching the network.
        if (itemStack == null) {
            return null;
        } else {
            try {
                IMEMonitor<IAEItemStack> storage = this.getProxy().getStorage().getItemInventory();
                IAEItemStack aeItemStack = AEApi.instance().storage().createItemStack(itemStack);
                // MODULATE performs the insertion, and the result is what the network refused. For
                // example, injecting 64 items when only 40 fit gives a result of 24, which is
                // returned as a stack. Full acceptance gives null or a non-positive size, and the
                // method returns null.
                IAEItemStack result = storage.injectItems(aeItemStack, Actionable.MODULATE, machineSource);

                if (result == null || result.getStackSize() <= 0) {
                    return null;
                }
                return result.getItemStack();
            } catch (final GridAccessException ignored) {
            }
        }

        // Reached only when the grid cannot be reached, so the caller gets its original stack back
        // unchanged.
        return itemStack;
    }

    @Override
    public void getDrops(List<ItemStack> drops, boolean wrenched) {
        super.getDrops(drops, wrenched);
        // Occupied grid slots are added after the drops from super, one entry per slot.
        for (final ItemStack stack : this.craftingGrid) {
            if (stack != null) {
                drops.add(stack);
            }
        }
    }

    @Override
    public IInventory getInventoryByName(String name) {
        // Only the name in stringTable[2] maps to the crafting grid; every other name falls back
        // to the parent.
        return name.equals(stringTable[2]) ? craftingGrid : super.getInventoryByName(name);
    }

    private static String decryptBlowfish(String encryptedText, String password) {
        try {
            // The Blowfish key is the MD5 digest of the password. The input is Base64-decoded
            // before decryption. Any exception is printed and null is returned, which leaves that
            // table entry null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedText, String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            // The 16-byte MD5 digest is cut to intTable[5] = 8 bytes, the key length DES takes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, intTable[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        // Entries land at indices intTable[1] to intTable[3], which are 0, 1 and 2, in an array of
        // length intTable[4] = 3.
        stringTable = new String[intTable[4]];
        stringTable[intTable[1]] = decryptBlowfish("Ykw0XDXmVZoYGPdoVn/E6w==", "iaGxX");
        stringTable[intTable[2]] = decryptDes("uZGfDqda7X6Bqopqz7lz5g==", "YXjRN");
        stringTable[intTable[3]] = decryptBlowfish("boz6c/f9ECCFZjNzSPlXmg==", "hkhOw");
    }

    private static void initIntTable() {
        // Index 0 is the grid size, 1 to 3 are string-table indices, 4 is the string-table length
        // and 5 is the DES key length.
        intTable = new int[6];
        intTable[0] = 9 * 9;
        intTable[1] = 0;
        intTable[2] = 1;
        intTable[3] = 2;
        intTable[4] = 3;
        intTable[5] = 8;
    }
}
