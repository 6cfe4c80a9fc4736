/*
 * Defines a BlockCubixAE subclass that creates a new TileAdvancedAEGrower on each func_149915_a
 * call and takes its func_149663_c value and texture name from a two-entry string table. Both
 * entries come from decryption: slot 0 from decryptDes, which cuts the digest to an 8-byte DES
 * key, and slot 1 from decrypt, which uses the whole digest with an algorithm named by its
 * argument. The static initializer builds the constants before the strings, since both helpers
 * read them.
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

import ua.caldalia.cubix_ae.tiles.TileAdvancedAEGrower;

public class BlockAdvancedAEGrower extends BlockCubixAE {

    public BlockAdvancedAEGrower() {
        super();
        this.func_149663_c(strings[constants[0]]);
    }

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[4];
        // Both sides reduce to 0x1B, since 0x7A ^ 0x61 = 0x1B and 0x35 ^ 0x2E ^ -1 = ~0x1B, so the
        // AND gives constants[0] = 0.
        constants[0] = (4 ^ 0x7e ^ (0x12 ^ 0x73)) & (0xf7 ^ 0xc2 ^ (0x45 ^ 0x6b) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        // 0x89 ^ 0x81 is 8, the DES key length used by decryptDes.
        constants[3] = 0x89 ^ 0x81;
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = decryptDes(
                "", "");

        strings[constants[1]] = decrypt(
                "", "");
    }

    @Override
    public String getTextureNameString() {
        return strings[constants[1]];
    }

    public TileEntity func_149915_a(World world, int meta) {
        return new TileAdvancedAEGrower();
    }

    private static String decrypt(String encoded, String key) {
        try {
            // The full digest becomes the key here, so its length depends on the digest algorithm
            // and must fit the named cipher.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher
                    .getInstance("");
            // mode 2 is decryption
            cipher.init(constants[2], keySpec);
            return new String(cipher
                    .doFinal(Base64.getDecoder()
                            .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf keeps the first 8 digest bytes, or zero-pads a shorter digest to 8.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                    .copyOf(
                            MessageDigest.getInstance("")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[3]),
                    "DES");
            Cipher cipher = Cipher
                    .getInstance("DES");
            // mode 2 is decryption
            cipher.init(constants[2], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder()
                            .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure yields null, so strings[0] may be null when the constructor reads it.
            e.printStackTrace();
            return null;
        }
    }
}
