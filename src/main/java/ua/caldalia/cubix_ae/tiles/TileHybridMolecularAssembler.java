/*
 * Defines a molecular assembler tile whose craft limit and idle power draw come from config
 * values, and whose display name is read from a one-entry static string table. The static block
 * fills the integer table before the string table, because the string table's size and slot and
 * the cipher settings in decryptString all come from it. decryptString builds a DES key from a
 * digest of the key text, cut to a length held in the integer table, then Base64-decodes and
 * decrypts the input as UTF-8. It prints the stack trace and returns null if any step throws.
 */
package ua.caldalia.cubix_ae.tiles;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.api.Tile;

@Tile
public class TileHybridMolecularAssembler extends TileChangedMolecularAssembler {
    private static String[] stringTable;
    private static int[] intTable;

    static {
        initIntTable();
        initStringTable();
    }


    @Override
    public long getMaxCount() {
        return CubixAEConfig.hybridMolecularAssemblerCraftCount;
    }

    @Override
    public String getName() {
        return stringTable[intTable[1]];
    }

    private static void initIntTable() {
        intTable = new int[5];
        intTable[0] = 0x6d ^ 0x76;
        intTable[1] = (0xe3 ^ 0xab) & ~(0x68 ^ 0x20);
        intTable[2] = " ".length();
        intTable[3] = 0x6a ^ 0x62;
        intTable[4] = "  ".length();
    }

    private static void initStringTable() {
        stringTable = new String[intTable[2]];
        stringTable[intTable[1]] =
                decryptString("", "");
    }

    public TileHybridMolecularAssembler() {
        // The superclass gets a value from the integer table, which class initialization has
        // filled before any constructor runs.
        super(intTable[0]);
        this.getProxy().setIdlePowerUsage(CubixAEConfig.hybridMolecularAssemblerPowerUsage);
    }


    private static String decryptString(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            intTable[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode is also read from the integer table rather than given directly.
            cipher.init(intTable[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
