/*
 * Declares a big assembler block that extends BlockAdvancedBigAssembler and is tied to
 * TileUltimateBigMolecularAssembler. The static initializer runs initIntConstants and then
 * initStringConstants. The second call stores a decrypt result in slot 0 and an xorDecode result
 * in slot 1. The constructor passes these to func_149663_c and func_149658_d, so both strings must
 * be ready before any instance is built.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ua.caldalia.cubix_ae.tiles.TileUltimateBigMolecularAssembler;

public class BlockUltimateBigAssembler extends BlockAdvancedBigAssembler {
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // 0x98 ^ 0xa7 and 0xb3 ^ 0x8c are both 0x3f, so the first two terms AND to 0 and the whole
        // value is 0.
        intConstants[0] = (0x98 ^ 0xa7) & ~(0xb3 ^ 0x8c) & ~((0x66 ^ 0x49) & ~(0x67 ^ 0x48));
        intConstants[1] = 1;
        intConstants[2] = 1 + 1;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // Decrypts a Base64 payload with a key taken from the digest of the given key string.
    private static String decrypt(String encoded, String key) {
        try {
            // The full digest is used as the key bytes, without truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(
                    key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and give null, so slot 0 and the value passed to func_149663_c
            // may be null.
            e.printStackTrace();
            return null;
        }
    }

    public BlockUltimateBigAssembler() {
        func_149663_c(stringConstants[intConstants[0]]);
        func_149658_d(stringConstants[intConstants[1]]);
        setTileEntity(TileUltimateBigMolecularAssembler.class);
    }

    // Decodes Base64 and XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(
                encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int keyIndex = intConstants[0];
        char[] chars;
        int length = (chars = encoded.toCharArray()).length;

        for(int i = intConstants[0]; isLessThan(i, length); ++i) {
            char c = chars[i];
            // keyIndex equals i, so the key repeats: with a 2-char key, even chars use key char 0
            // and odd chars use key char 1.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decrypt("", "");
        stringConstants[intConstants[1]] = xorDecode("", "");
    }
}
