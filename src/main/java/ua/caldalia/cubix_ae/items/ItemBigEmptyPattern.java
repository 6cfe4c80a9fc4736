/*
 * Builds an item whose two name strings are fetched at class load from a static array. The static
 * block fills the constants first and then the decoded strings, because both decode helpers and
 * the array size index into the constants. Slot constants[0] comes from an XOR pass over Base64
 * text, and slot constants[1] comes from a cipher decryption. The constructor then hands both
 * slots to the inherited setters.
 */
package ua.caldalia.cubix_ae.items;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.Item;

public class ItemBigEmptyPattern extends Item {
    private static String[] decodedStrings;
    private static int[] constants;


    private static String xorDecode(String encoded, String key) {
        // The input is Base64-decoded to UTF-8 text, then each character is XORed with a key
        // character, cycling through the key by a counter that starts at constants[0].
        String base64Decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keys = key.toCharArray();
        int i = constants[0];

        for (char c : base64Decoded.toCharArray()) {
            result.append((char) (c ^ keys[i % keys.length]));
            i++;
        }

        return result.toString();
    }


    /**
     * The key bytes are a digest of keyString, the mode is constants[2], and the input is
     * Base64-decoded before doFinal. Any exception is printed and the method returns null, so a
     * slot can end up null.
     */
    private static String aesDecrypt(String encrypted, String keyString) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static void initDecodedStrings() {
        // The array length is constants[2], which makes index constants[1] a valid slot.
        decodedStrings = new String[constants[2]];
        decodedStrings[constants[0]] = xorDecode("", "");
        decodedStrings[constants[1]] = aesDecrypt("", "");
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = (0xDD ^ 0xA8 ^ (0x46 ^ 0x1A)) & (0xC1 ^ 0xA3 ^ (0x6E ^ 0x25) ^ -" ".length());
        // These are the lengths of one- and two-space strings, 1 and 2; 2 is also the value
        // Cipher.init takes as its decrypt mode.
        constants[1] = " ".length();
        constants[2] = "  ".length();
    }

    public ItemBigEmptyPattern() {
        super();

        // Both reads need the static block to have run, which Java's class initialization ensures
        // before any constructor runs.
        this.func_77655_b(decodedStrings[constants[0]]);
        this.func_111206_d(decodedStrings[constants[1]]);
    }

    static {
        // This call must come first, because initDecodedStrings and both decoders read the
        // constants array.
        initConstants();
        initDecodedStrings();
    }
}
