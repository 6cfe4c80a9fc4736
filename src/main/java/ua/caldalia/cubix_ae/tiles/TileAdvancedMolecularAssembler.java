/*
 * A molecular assembler tile built on TileChangedMolecularAssembler, whose crafts-per-operation
 * limit and idle power draw come from CubixAEConfig. Its constructor passes constants[0] (18) to
 * the parent, and getName returns a string decoded once when the class loads.
 */
package ua.caldalia.cubix_ae.tiles;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileAdvancedMolecularAssembler extends TileChangedMolecularAssembler {
    /* Constants used to generate non-constant expressions */
    private static int [] constants;
    private static String [] stringConstants;

    public TileAdvancedMolecularAssembler() {
        super(constants[0]);
        this.getProxy().setIdlePowerUsage(CubixAEConfig.advancedMolecularAssemblerPowerUsage);
    }

    private static void initIntConstants() {
        constants = new int[3];
        constants[0] = 18;
        constants[1] = 3 ^ 3;
        constants[2] = 1 ^ 0;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key characters in turn, wrapping
     * around the key and starting at index constants[1] (0).
     */
    private static String decodeXorString(String stringToDecode, String key) {
        stringToDecode = new String(Base64.getDecoder().decode(stringToDecode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int pos = constants[1];
        for (char ch : stringToDecode.toCharArray()) {
            sb.append((char)(ch ^ keyChars[pos % keyChars.length]));
            pos++;
        }

        return String.valueOf(sb);
    }

    @Override
    public long getMaxCount() {
        // Read from the config on each call, so a changed config value takes effect without
        // rebuilding the tile.
        return CubixAEConfig.advancedMolecularAssemblerCraftCount;
    }

    private static void initStringConstants() {
        stringConstants = new String[constants[2]];
        stringConstants[constants[1]] = decodeXorString("",
                "");
    }

    @Override
    public String getName() {
        return stringConstants[constants[1]];
    }

    static {
        // Integer constants must be set first, because decodeXorString and initStringConstants
        // index with them, and any constructor reads constants[0] after this block has run.
        initIntConstants();
        initStringConstants();
    }
}
