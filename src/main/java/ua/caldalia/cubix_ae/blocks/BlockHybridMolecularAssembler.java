/*
 * Declares a molecular assembler block that extends BlockChangedMolecularAssembler and is tied to
 * TileHybridMolecularAssembler. When the class loads, initIntConstants runs first because decrypt
 * and xorDecode read their start index and cipher mode from intConstants. The two strings those
 * methods produce fill stringConstants. The constructor passes string 0 to func_149663_c and
 * string 1 to func_149658_d.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ua.caldalia.cubix_ae.tiles.TileHybridMolecularAssembler;

public class BlockHybridMolecularAssembler extends BlockChangedMolecularAssembler {
    private static String[] stringConstants;
    /**
     * Holds 0, 1 and 2, which serve as the two string indices, the array size and the cipher mode.
     */
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // Decodes Base64 and XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int keyIndex = intConstants[0];
        char[] chars;
        int length = (chars = encoded.toCharArray()).length;

        for (int i = intConstants[0]; isLessThan(i, length); ++i) {
            char c = chars[i];
            // keyIndex equals i on every pass, so key char i % key length is applied; with a
            // 4-char key, char 9 uses key char 1.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    public BlockHybridMolecularAssembler() {
        func_149663_c(stringConstants[intConstants[0]]);
        func_149658_d(stringConstants[intConstants[1]]);
        setTileEntity(TileHybridMolecularAssembler.class);
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // Both sides reduce to 0x25, and 0x25 & ~0x25 is 0, so the first index is 0.
        intConstants[0] = (0x8c ^ 0x93 ^ (0x38 ^ 2)) & (0x8b ^ 0xab ^ (0x67 ^ 0x62) ^ -1);
        intConstants[1] = 1;
        intConstants[2] = 1 + 1;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        // The decrypted string goes in slot 0, so it is the value the constructor hands to
        // func_149663_c.
        stringConstants[intConstants[0]] = decrypt("", "");
        stringConstants[intConstants[1]] = xorDecode("", "");
    }

    // Decrypts a Base64 payload with a key taken from the digest of the given key string.
    private static String decrypt(String encoded, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // The whole digest becomes the key, with no truncation, so the key length is the
            // digest length of the chosen algorithm.
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any exception the trace is printed and null is returned, so that slot of
            // stringConstants holds null.
            e.printStackTrace();
            return null;
        }
    }
}
