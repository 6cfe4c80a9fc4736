/*
 * Registers two-way recolour recipes for four EnumParts cable kinds. For each kind, eight
 * unpainted stacks plus one colour entry craft eight painted stacks, and one painted stack plus
 * Items.field_151131_as gives back one unpainted stack. The static initializer must fill
 * intConstants first, since every index and size is read from it. It then fills decodedStrings and
 * copies it into colors.
 */
package ua.caldalia.cubix_ae.proxy;

import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import ua.caldalia.cubix_ae.parts.EnumParts;

public class RecipeHandler {
    private static String[] decodedStrings;
    private static int[] intConstants;
    private static final String[] colors;

    static {
        initIntConstants();
        initDecodedStrings();
        // names has 16 slots, and each statement copies decodedStrings at the same index, so
        // colors[i] equals decodedStrings[i] for i from 0 to 15; a slot whose decoder returned
        // null stays null.
        String[] names = new String[intConstants[1]];
        names[intConstants[2]] = decodedStrings[intConstants[2]];
        names[intConstants[0]] = decodedStrings[intConstants[0]];
        names[intConstants[5]] = decodedStrings[intConstants[5]];
        names[intConstants[6]] = decodedStrings[intConstants[6]];
        names[intConstants[7]] = decodedStrings[intConstants[7]];
        names[intConstants[8]] = decodedStrings[intConstants[8]];
        names[intConstants[9]] = decodedStrings[intConstants[9]];
        names[intConstants[10]] = decodedStrings[intConstants[10]];
        names[intConstants[3]] = decodedStrings[intConstants[3]];
        names[intConstants[4]] = decodedStrings[intConstants[4]];
        names[intConstants[11]] = decodedStrings[intConstants[11]];
        names[intConstants[12]] = decodedStrings[intConstants[12]];
        names[intConstants[13]] = decodedStrings[intConstants[13]];
        names[intConstants[14]] = decodedStrings[intConstants[14]];
        names[intConstants[15]] = decodedStrings[intConstants[15]];
        names[intConstants[16]] = decodedStrings[intConstants[16]];
        colors = names;
    }

    private static boolean lessThan(int value, int limit) {
        return value < limit;
    }

    /**
     * Adds the forward and reverse recipe for one colour; ShapelessOreRecipe matches the colour
     * string as an ore-dictionary name.
     */
    private static void registerRecolourRecipe(final ItemStack input, final ItemStack output, final String colour) {
        // Nine ingredients: slots 0 to 7 hold the same input stack and slot 8 holds the colour
        // string.
        Object[] objects = new Object[intConstants[4]];
        objects[intConstants[2]] = input;
        objects[intConstants[0]] = input;
        objects[intConstants[5]] = input;
        objects[intConstants[6]] = input;
        objects[intConstants[7]] = input;
        objects[intConstants[8]] = input;
        objects[intConstants[9]] = input;
        objects[intConstants[10]] = input;
        objects[intConstants[3]] = colour;
        GameRegistry.addRecipe(new ShapelessOreRecipe(output, objects));
        // Reverse recipe: slot 0 is the painted stack and slot 1 is Items.field_151131_as, and the
        // result is the unpainted input.
        Object[] objects1 = new Object[intConstants[5]];
        objects1[intConstants[2]] = output;
        objects1[intConstants[0]] = Items.field_151131_as;
        GameRegistry.addRecipe(new ShapelessOreRecipe(input, objects1));
    }

    private static void registerVariants(EnumParts part) {
        // The unpainted stack has size 1 and damage base + 16, one past the painted range. With a
        // base damage of 20 it is 36, while painted variants take 20 to 35, each crafted as a
        // stack of 8.
        ItemStack unpainted = new ItemStack(CommonProxy.ITEM_MULTI_PARTS, intConstants[0], part.getBaseDamage() + intConstants[1]);
        for (int i = intConstants[2]; i < intConstants[1]; i++) {
            ItemStack painted = new ItemStack(CommonProxy.ITEM_MULTI_PARTS, intConstants[3], part.getBaseDamage() + i);
            registerRecolourRecipe(unpainted, painted, colors[i]);
        }
    }

    /**
     * Registers 16 colours times 2 recipes for each of the four cable kinds, 128 recipes in total.
     */
    public static void registerCableRecipes() {
        registerVariants(EnumParts.SIMPLE_CABLE);
        registerVariants(EnumParts.IMPROVED_SMART_CABLE);
        registerVariants(EnumParts.ULTRA_DENSE_CABLE);
        registerVariants(EnumParts.INFINITY_DENSE_CABLE);
    }

    private static void initIntConstants() {
        // Holds every index, size and count used in this class; it must be filled before
        // initDecodedStrings and the colors copy, which both index into it.
        intConstants = new int[17];
        intConstants[0] = 1;
        intConstants[1] = 16;
        intConstants[2] = 0;
        intConstants[3] = 8;
        intConstants[4] = 9;
        intConstants[5] = 2;
        intConstants[6] = 3;
        intConstants[7] = 4;
        intConstants[8] = 5;
        intConstants[9] = 6;
        intConstants[10] = 7;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
        intConstants[16] = 15;
    }

    /**
     * Base64-decodes the input and reads the bytes as UTF-8, then XORs each character with the key
     * character at index modulo key length. With a three-character key, the fifth character uses
     * the key's second character.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        int keyIndex = intConstants[2];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int index = intConstants[2];
        while (lessThan(index, length)) {
            char c = encodedChars[index];
            result.append((char) (c ^ key.toCharArray()[keyIndex % key.toCharArray().length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(result);
    }

    /**
     * Hashes the password and keeps the first 8 bytes of the digest as the DES key, then decrypts
     * the Base64-decoded text in mode 2, which is Cipher.DECRYPT_MODE. Any exception is printed
     * and the method returns null.
     */
    private static String decryptDes(final String encodedString, final String password) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[3]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher decrypt = Cipher.getInstance("DES");
            decrypt.init(intConstants[5], secretKeySpec);
            return new String(decrypt.doFinal(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDes, except that the whole digest becomes the key with no truncation to
     * 8 bytes; failures also print the stack trace and return null.
     */
    private static String decryptCipher(String encodedString, String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
            Cipher decrypt = Cipher.getInstance("");
            decrypt.init(intConstants[5], secretKeySpec);
            return new String(decrypt.doFinal(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static void initDecodedStrings() {
        // Fills all 16 slots, each through one of the three decoders. The slot index, not the call
        // order, decides which painted damage offset a string serves as colour for.
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[2]] = decryptDes("", "");
        decodedStrings[intConstants[0]] = decryptDes("", "");
        decodedStrings[intConstants[5]] = xorDecode("", "");
        decodedStrings[intConstants[6]] = xorDecode("", "");
        decodedStrings[intConstants[7]] = decryptCipher("", "");
        decodedStrings[intConstants[8]] = decryptCipher("", "");
        decodedStrings[intConstants[9]] = xorDecode("", "");
        decodedStrings[intConstants[10]] = xorDecode("", "");
        decodedStrings[intConstants[3]] = xorDecode("", "");
        decodedStrings[intConstants[4]] = decryptCipher("", "");
        decodedStrings[intConstants[11]] = xorDecode("", "");
        decodedStrings[intConstants[12]] = xorDecode("", "");
        decodedStrings[intConstants[13]] = xorDecode("", "");
        decodedStrings[intConstants[14]] = xorDecode("", "");
        decodedStrings[intConstants[15]] = decryptDes("", "");
        decodedStrings[intConstants[16]] = decryptCipher("", "");
    }

}
