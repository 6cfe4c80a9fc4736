/*
 * Declares a charger block that extends BlockAdvancedAECharger and creates a TileUltimateAECharger
 * for each placement. A static initializer first fills intConstants, then fills stringConstants
 * with one xorDecode result and one decryptDes result. The constructor passes string 0 to
 * func_149663_c, and getTextureNameString returns string 1 on each call instead of the parent's
 * value. Every index, the array size, the cipher mode and the key length come from intConstants,
 * which is why it is built first.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.tiles.TileUltimateAECharger;

public class BlockUltimateAECharger extends BlockAdvancedAECharger {
    private static String[] stringConstants;
    /**
     * Holds 0, 1, 2 and 8: the string indices, the array size and cipher mode, and the DES key
     * length.
     */
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    public BlockUltimateAECharger() {
        func_149663_c(stringConstants[intConstants[0]]);
    }

    @Override
    public String getTextureNameString() {
        // Returns the same decrypted string every time, or null if decryptDes failed during class
        // loading.
        return stringConstants[intConstants[1]];
    }

    // Decrypts a Base64 DES payload with a key derived from the digest of the given key string.
    private static String decryptDes(String encoded, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is truncated to intConstants[3] = 8 bytes, the length a DES key needs.
            keyBytes = Arrays.copyOf(keyBytes, intConstants[3]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Errors are only printed; null is returned and stored as the texture string.
            e.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 and XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int keyIndex = intConstants[0];
        char[] chars;
        int length = (chars = encoded.toCharArray()).length;

        for(int i = intConstants[0]; isLessThan(i, length); ++i) {
            char c = chars[i];
            // The key index wraps by modulo, so a key shorter than the text is reused from its
            // start.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        // 0x4f ^ 0x7c and 0x8a ^ 0xb9 are both 0x33, so x & ~x gives 0.
        intConstants[0] = (0x4f ^ 0x7c) & ~(0x8a ^ 0xb9);
        intConstants[1] = 1;
        intConstants[2] = 1 + 1;
        // 0xcf ^ 0xc7 is 8.
        intConstants[3] = 0xcf ^ 0xc7;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileUltimateAECharger();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
    }
}
