/*
 * Defines an Applied Energistics storage-component item whose variants are the constants of
 * EnumTEssentiaStorageTypes, with each stack's damage value used as an index into values() for
 * icon, byte capacity, rarity and name. A static initializer fills intTable and then stringTable,
 * because the string table's size, its slots and the decode helpers all read intTable. The
 * constructor and the item callbacks then look values up in both tables. func_94581_a fills the
 * icons array, which func_77617_a reads, so it must run first.
 */
package ua.caldalia.cubix_ae.integration.the.items;

import appeng.api.implementations.items.IStorageComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

public class ItemTEStorageComponents extends Item implements IStorageComponent {
    private static String[] stringTable;
    private static int[] intTable;
    private IIcon[] icons;

    static {
        // Order matters: initStringTable sizes and indexes its array through intTable, so intTable
        // must exist first.
        initIntTable();
        initStringTable();
    }

    public ItemTEStorageComponents() {
        this.func_77656_e(intTable[0]);
        // intTable[1] is 1, so this always passes true.
        this.func_77627_a(intTable[1] != 0);
    }

    public void func_94581_a(IIconRegister ico) {
        // There is one icon slot per enum constant, so a damage value past the last constant makes
        // func_77617_a throw ArrayIndexOutOfBoundsException.
        this.icons = new IIcon[EnumTEssentiaStorageTypes.values().length];
        int n = intTable[0];
        while (n < this.icons.length) {
            // Each icon name is the shared prefix in stringTable[2] followed by that constant's
            // suffix.
            this.icons[n] = ico.func_94245_a(String.valueOf(new StringBuilder().append(stringTable[intTable[2]]).append(EnumTEssentiaStorageTypes.values()[n].suffix)));
            ++n;
        }
    }

    public int getBytes(final ItemStack cell) {
        // Capacity comes straight from the constant at the damage value, with no clamping, unlike
        // func_77667_c.
        return EnumTEssentiaStorageTypes.values()[cell.func_77960_j()].capacity;
    }

    public IIcon func_77617_a(final int meta) {
        return this.icons[meta];
    }

    public boolean isStorageComponent(final ItemStack itemStack) {
        // A stack of this exact item selects intTable[1], which is 1, so it counts as a storage
        // component.
        return (itemStack.func_77973_b() == this ? intTable[1] : intTable[0]) != 0;
    }

    public void func_150895_a(final Item item, final CreativeTabs tab, final List list) {
        final EnumTEssentiaStorageTypes[] values = EnumTEssentiaStorageTypes.values();
        int i = intTable[0];
        while (i < values.length) {
            // One stack per variant is listed in enum order, each built with getComponent(1).
            list.add(values[i].getComponent(intTable[1]));
            ++i;
        }
    }

    @Override
    public String func_77667_c(final ItemStack is) {
        // The damage value is clamped to at most the last enum index, so with three constants a
        // damage of 7 still names the third; the result is the base name, then stringTable[1],
        // then that constant's componentName.
        return String.valueOf(new StringBuilder().append(this.func_77658_a()).append(stringTable[intTable[1]]).append(EnumTEssentiaStorageTypes.values()[MathHelper.func_76125_a(is.func_77960_j(), intTable[0], EnumTEssentiaStorageTypes.values().length - 1)].componentName));
    }

    public EnumRarity func_77613_e(final ItemStack stack) {
        // Unclamped, so an out-of-range damage value throws here.
        return EnumTEssentiaStorageTypes.values()[stack.func_77960_j()].rarity;
    }

    private static boolean isLessThan(int n, int length) {
        return n < length;
    }

    @Override
    public String func_77658_a() {
        return stringTable[intTable[0]];
    }

    private static void initIntTable() {
        (intTable = new int[4])[0] = (0x17 ^ 0x58 ^ (0x1a ^ 0x5b)) & (0x9c ^ 0xa9 ^ (0x8d ^ 0xb6) ^ -" ".length());
        ItemTEStorageComponents.intTable[1] = 1;
        ItemTEStorageComponents.intTable[2] = 2;
        // intTable[3] sizes stringTable at three slots.
        ItemTEStorageComponents.intTable[3] = 3;
    }

    private static void initStringTable() {
        (stringTable = new String[ItemTEStorageComponents.intTable[3]])[ItemTEStorageComponents.intTable[0]] = decryptBlowfish("", "");
        ItemTEStorageComponents.stringTable[ItemTEStorageComponents.intTable[1]] = decodeXorString("", "");
        ItemTEStorageComponents.stringTable[ItemTEStorageComponents.intTable[2]] = decryptBlowfish("", "yRREZ");
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String decodeXorString(String encrypted, final String secretKey) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        int keyIndex = ItemTEStorageComponents.intTable[0];
        final char[] array;
        final int length = (array = encrypted.toCharArray()).length;
        int charIndex = ItemTEStorageComponents.intTable[0];
        while (isLessThan(charIndex, length)) {
            final char encryptedChar = array[charIndex];
            // The key index wraps with the modulo, so with a 3-character key the fifth character,
            // index 4, is XORed with key character 1.
            final char decryptedChar = (char)(encryptedChar ^ secretKey.toCharArray()[keyIndex % secretKey.length()]);
            decrypted.append(decryptedChar);
            ++keyIndex;
            ++charIndex;
        }
        return String.valueOf(decrypted);
    }

    private static String decryptBlowfish(String encrypted, final String secretKey) {
        try {
            final MessageDigest keyDigest = MessageDigest.getInstance("");
            // The digest of the UTF-8 secret becomes the Blowfish key, so any secret length yields
            // a key of the digest's size.
            final byte[] keyBytes = keyDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec blowfishKey = new SecretKeySpec(keyBytes, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ItemTEStorageComponents.intTable[2], blowfishKey);
            final byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            encrypted = new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return encrypted;
    }
}
