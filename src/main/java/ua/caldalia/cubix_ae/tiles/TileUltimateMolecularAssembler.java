/*
 * Molecular assembler tile with a config-driven craft limit and idle power draw, whose display
 * name comes from a one-entry static string table. The static block fills the integer table before
 * the string table, because the string table's size and index, and the start positions in
 * decodeString, come from it. decodeString Base64-decodes its input as UTF-8 text. It then XORs
 * each character with a key character, cycling through the key by taking the position modulo the
 * key length.
 */
package ua.caldalia.cubix_ae.tiles;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileUltimateMolecularAssembler extends TileChangedMolecularAssembler {
    @Override
    public long getMaxCount() {
        return CubixAEConfig.ultimateMolecularAssemblerCraftCount;
    }

    private static int[] intTable;


    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
    }

    public TileUltimateMolecularAssembler() {
        // Passes a value from the integer table to the superclass. Class initialization fills the
        // table before any instance is built.
        super(intTable[0]);
        this.getProxy().setIdlePowerUsage(CubixAEConfig.ultimateMolecularAssemblerPowerUsage);
    }

    @Override
    public String getName() {
        return stringTable[intTable[1]];
    }

    private static void initIntTable() {
        intTable = new int[3];
        intTable[0] = 42 + 56 - 37 + 81 ^ 15 + 118 - 21 + 58;
        intTable[1] = (0xdb ^ 0x84 ^ (0x17 ^ 0x52)) & (0x4a ^ 0x6d ^ (0x22 ^ 0x1f) ^ -" ".length());
        intTable[2] = " ".length();
    }

    private static void initStringTable() {
        stringTable = new String[intTable[2]];
        stringTable[intTable[1]] =
                decodeString("", "");
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }


    private static String decodeString(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb2 = new StringBuilder();
        int n = intTable[1];
        final char[] charArray2 = key.toCharArray();
        final char[] charArray3 = encoded.toCharArray();
        final int length2 = charArray3.length;
        int j = intTable[1];
        // n and j advance together, so the key position trails the text position by a fixed
        // offset. With a two-character key, the key characters simply alternate.
        while (isLessThan(j, length2)) {
            final char c = charArray3[j];
            sb2.append((char) (c ^ charArray2[n % charArray2.length]));
            "".length();
            ++n;
            ++j;
            "".length();
            if (((0x4e ^ 0x6b) & ~(0xb1 ^ 0x94)) != 0x0) {
                return null;
            }
        }
        // The result is built in order, one output character per decoded input character, so its
        // length equals the decoded text's length.
        return String.valueOf(sb2);
    }
}
