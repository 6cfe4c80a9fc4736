/*
 * Defines a BlockCubixAE subclass that creates a new TileAdvancedAEInscriber on each func_149915_a
 * call and takes its func_149663_c value and texture name from a two-entry string table. The roles
 * swap from BlockAEInscriber: slot 0, the name, comes from decrypt, and slot 1, the texture, from
 * xorDecode. The static initializer sets up the constants before the strings, because the table
 * size, the cipher mode and the loop start all read them.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.tiles.TileAdvancedAEInscriber;

public class BlockAdvancedAEInscriber extends BlockCubixAE {
    public BlockAdvancedAEInscriber() {
        super();
        this.func_149663_c(strings[0]);
    }

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    public TileEntity func_149915_a(World world, int meta) {
        return new TileAdvancedAEInscriber();
    }

    @Override
    public String getTextureNameString() {
        // constants[1] is 1, the slot filled by xorDecode.
        return strings[constants[1]];
    }

    private static String decrypt(String encoded,
            String key) {
        try {
            // The key is the whole digest of the key string's UTF-8 bytes, so its length follows
            // the digest algorithm.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key
                            .getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher
                    .getInstance("");
            // mode 2 is decryption
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Exceptions are printed and null returned, which would leave strings[0] null when the
            // constructor runs.
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[3];
        // 0xD5 ^ 0xC4 is 0x11 and 0x44 ^ 0x71 is 0x35, and 0x11 & ~0x35 is 0 because every bit of
        // 0x11 is also set in 0x35, so constants[0] is 0.
        constants[0] = (0xD5 ^ 0xC4) & ~(0x44 ^ 0x71);
        constants[1] = " ".length();
        constants[2] = "  ".length();
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = decrypt("",
                "");
        strings[constants[1]] = xorDecode("",
                "");
    }

    private static boolean isLess(int a,
            int b) {
        return a < b;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded,
            String key) {
        encoded = new String(
                Base64.getDecoder().decode(
                        encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        // i and keyIndex advance together, so with a 4-char key, char 6 uses key char 6 % 4 = 2;
        // an empty key with non-empty text throws ArithmeticException.
        while (isLess(i, length)) {
            final char c = chars[i];
            builder.append(
                    (char) (c ^ keyChars[keyIndex
                            % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (-" ".length() >= (0xA0 ^ 0xA4)) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
}
