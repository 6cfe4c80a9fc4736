/*
 * Loads machine tuning values from a Forge Configuration file into this class's public static
 * fields. The static initializer fills intConstants first, because initStringConstants uses its
 * entries as array length and indexes. init then walks the fields found by reflection, picks a
 * category from each field name's suffix, and asks the Configuration for a value, passing the
 * field's current value as the default. It writes the result back into the field and saves the
 * file. Field initial values must therefore be in place before init runs, since they become the
 * defaults written to a new file.
 */
package ua.caldalia.cubix_ae;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraftforge.common.config.Configuration;

public class CubixAEConfig {
    /**
     * Small integer table used in place of literals; entry 9 (value 8) serves both as the string
     * table length and as the DES key length in bytes.
     */
    private static int[] intConstants;
    /**
     * Eight entries filled once at class load: slots 0–6 hold category suffixes and names for
     * computeCategory, and slot 7 holds the prefix of the unsupported-type message.
     */
    private static String[] stringConstants;

    static {
        // Must run first: initStringConstants reads intConstants for every index.
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        // Modifier mask: PUBLIC | STATIC
        intConstants[7] = 9;
        intConstants[8] = 7;
        intConstants[9] = 8;
    }

    private static void initStringConstants() {
        // Slot 7 is filled through intConstants[8], so all eight slots are assigned.
        stringConstants = new String[intConstants[9]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decryptDes("", "");
        stringConstants[intConstants[5]] = xorDecode("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
        stringConstants[intConstants[8]] = xorDecode("", "");
    }

    private static boolean testField(Field f) {
        // True when the field has either the PUBLIC or the STATIC bit; for example, modifiers 9 &
        // 9 gives 9, which is nonzero, so the result is true.
        return (((f.getModifiers() & intConstants[7]) == 0) ? intConstants[0] : intConstants[1]) != 0;
    }

    private static String computeCategory(Field f) {
        String fName = f.getName();
        // Suffixes are tested in order and the first match wins, so a name that ends with more
        // than one suffix takes the earlier category; names matching none fall through to slot 6.
        if (fName.endsWith(stringConstants[intConstants[0]]) ? intConstants[1] != 0: intConstants[0] != 0) {
            return stringConstants[intConstants[1]];
        }

        if (fName.endsWith(stringConstants[intConstants[2]]) ? intConstants[1] != 0: intConstants[0] != 0) {
            return stringConstants[intConstants[3]];
        }

        if ((fName.endsWith(stringConstants[intConstants[4]]) ? intConstants[1] : intConstants[0]) != 0) {
            return stringConstants[intConstants[5]];
        }

        return stringConstants[intConstants[6]];
    }

    private static String xorDecode(String src, String key) {
        // The Base64 payload is decoded to a UTF-8 string before the character-wise XOR.
        src = new String(Base64.getDecoder().decode(src.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        for (char sourceChar : src.toCharArray()) {
            // The key repeats cyclically: with a 3-character key, source character 4 uses key
            // character 1.
            char keyChar = keyChars[i % keyChars.length];
            sb.append((char) (sourceChar ^ keyChar));
            i++;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // The digest is cut or padded to 8 bytes, the key length DES requires.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);

            byte[] decodedEncryptedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedEncryptedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure is reported only by the printed trace and a null result, which is then
            // stored in stringConstants.
            return null;
        }
    }

    private static boolean isZero(int a) {
        // 0 & 1 is 0, so this tests a == 0.
        return a == (intConstants[0] & intConstants[1]);
    }

    private static boolean isSameRef(Object a, Object b) {
        return a == b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    public static void init(File file) {
        Configuration c = new Configuration(file);
        try {
            Field[] fields = CubixAEConfig.class.getFields();

            for (int i = intConstants[0], len = fields.length; isLessThan(i, len); i++) {
                Field f = fields[i];

                // Skips a field when testField is false.
                if (isZero(testField(f) ? intConstants[1] : intConstants[0])) continue;

                Class<?> ft = f.getType();

                // Class objects for primitive types are singletons, so reference comparison
                // identifies the field type.
                if (isSameRef(ft, long.class)) {
                    processLongField(f, c);
                } else if (isSameRef(ft, double.class)) {
                    processDoubleField(f, c);
                }else if (isSameRef(ft, boolean.class)) {
                    processBooleanField(f, c);
                } else {
                    // This exception is caught below, which ends the loop, so any fields after an
                    // unsupported one keep their coded values.
                    throw new IllegalArgumentException(stringConstants[intConstants[8]] + ft);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so values already read are still written to the file.
        c.save();
    }

    private static void processLongField(Field f, Configuration c) throws IllegalAccessException {
        // The long default is widened to double by getDouble and the stored value is cast back.
        // For example, Long.MAX_VALUE becomes 2^63 as a double, and the cast saturates it back to
        // Long.MAX_VALUE.
        f.setLong(null,
            (long) c.get(computeCategory(f), f.getName(), f.getDouble(null)).getDouble());
        }

    private static void processDoubleField(Field f, Configuration c) throws IllegalAccessException {
        f.setDouble(null,
            c.get(computeCategory(f), f.getName(), f.getDouble(null)).getDouble());
    }

    private static void processBooleanField(Field f, Configuration c) throws IllegalAccessException {
        // Boolean fields use the boolean overload, so the property keeps boolean type.
        f.setBoolean(null,
            c.get(computeCategory(f), f.getName(), f.getBoolean(null)).getBoolean());
    }

    // AutoCraftTable
    public static boolean autoCraftTableSecondMode = true;

    // MolecularAssembler + changed
    public static long changedMolecularAssemblerCraftCount = 8;
    public static long advancedMolecularAssemblerCraftCount = 64;
    public static long hybridMolecularAssemblerCraftCount = 512;
    /**
     * Survives the double round trip in processLongField because the long cast saturates at
     * Long.MAX_VALUE.
     */
    public static long ultimateMolecularAssemblerCraftCount = Long.MAX_VALUE;

    public static double changedMolecularAssemblerPowerUsage = 500;
    public static double advancedMolecularAssemblerPowerUsage = 4000;
    public static double hybridMolecularAssemblerPowerUsage = 32000;
    public static double ultimateMolecularAssemblerPowerUsage = 500000;

    //Charger
    public static double chargerPowerUsage = 50;
    public static double advancedChargerPowerUsage = 100;
    public static double ultimateChargerPowerUsage = 200;

    /**
     * The energy-per-craft defaults are the same for all three charger tiers; only the power usage
     * and the craft count differ by tier.
     */
    public static double chargerEnergyPerCraft = 5000;
    public static double advancedChargerEnergyPerCraft = 5000;
    public static double ultimateChargerEnergyPerCraft = 5000;

    public static long chargerCraftCount = 128;
    public static long advancedChargerCraftCount = 1024;
    public static long ultimateChargerCraftCount = 8192;

    //Inscriber
    public static double inscriberPowerUsage = 50;
    public static double advancedInscriberPowerUsage = 100;
    public static double ultimateInscriberPowerUsage = 200;
    public static long inscriberCraftCount = 128;
    public static long advancedInscriberCraftCount = 1024;
    public static long ultimateInscriberCraftCount = 8192;

    //Grower
    public static double growerPowerUsage = 50;
    public static double advancedGrowerPowerUsage = 100;
    public static double ultimateGrowerPowerUsage = 200;

    public static double growerEnergyPerCraft = 5000;
    public static double advancedGrowerEnergyPerCraft = 5000;
    public static double ultimateGrowerEnergyPerCraft = 5000;

    public static long growerCraftCount = 128;
    public static long advancedGrowerCraftCount = 1024;
    public static long ultimateGrowerCraftCount = 8192;

    //BigMolecularAssembler
    public static long advancedBigMolecularAssemblerCraftCount = 16;
    public static long hybridBigMolecularAssemblerCraftCount = 64;
    public static long ultimateBigMolecularAssemblerCraftCount = 128;

    public static double advancedBigMolecularAssemblerPowerUsage = 50;
    public static double hybridBigMolecularAssemblerPowerUsage = 100;
    public static double ultimateBigMolecularAssemblerPowerUsage = 200;
}
