/*
 * Declares an inscriber block that extends BlockCubixAE and creates a TileUltimateAEInscriber for
 * each placement. Both of its strings come from xorDecode when the class loads, after intConstants
 * exists. The constructor passes string 0 to func_149663_c, and getTextureNameString returns
 * string 1.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.tiles.TileUltimateAEInscriber;

public class BlockUltimateAEInscriber extends BlockCubixAE {
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        // The array has intConstants[2] = 2 slots, one for each decoded string.
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[1]] = xorDecode("", "");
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
            // The XOR result is cast back to char, so each output char stays in the 16-bit char
            // range.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    public BlockUltimateAEInscriber() {
        func_149663_c(stringConstants[intConstants[0]]);
    }

    @Override
    public String getTextureNameString() {
        return stringConstants[intConstants[1]];
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * A new tile is returned on each call, and world and meta are ignored.
     */
    public TileEntity func_149915_a(World world, int meta) {
        return new TileUltimateAEInscriber();
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // 0xea ^ 0xae and 0x86 ^ 0xc2 are both 0x44, so x & ~x gives 0.
        intConstants[0] = (0xea ^ 0xae) & ~(0x86 ^ 0xc2);
        intConstants[1] = 1;
        intConstants[2] = 1 + 1;
    }
}
