/*
 * Defines a block that makes a new TileAEInscriber on each func_149915_a call and takes its
 * func_149663_c value and texture name from a two-entry string table. The table is filled once, in
 * the static initializer, before any instance can be built: slot 0 comes from xorDecode and slot 1
 * from DES decryption in decrypt. Both decoders read the constants array.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.ITileEntityProvider;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.tiles.TileAEInscriber;

public class BlockAEInscriber extends BlockCubixAE implements ITileEntityProvider {

    public BlockAEInscriber() {
        super();
        this.func_149663_c(strings[0]);
    }

    private static int[] constants;
    private static String[] strings;

    static {
        // Order matters: initStrings sizes its array with constants[2] and the decoders read
        // constants[0] and constants[3], so running it first would throw NullPointerException.
        initConstants();
        initStrings();
    }

    public TileEntity func_149915_a(World world, int meta) {
        return new TileAEInscriber();
    }

    @Override
    public String getTextureNameString() {
        return strings[1];
    }

    private static void initConstants() {
        constants = new int[4];
        // Both XORs give 0x58 and x & ~x is 0, so constants[0] is 0; constants[1] and [2] are 1
        // and 2 from the string lengths.
        constants[0] = (0x43 ^ 0x1B) & ~(0xEA ^ 0xB2);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = 0x62 ^ 0x6A;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i start equal and rise together, so the key repeats: with a 3-char key,
        // char 4 is XORed with key char 4 % 3 = 1.
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLess(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ("   ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decrypt(
                "", "");
    }

    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // mode 2 is decryption
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
