/*
 * Adds a generated setter and an extra interface to the class node handed to transformClass,
 * taking the field name, setter name and interface name from a static string table. The table is
 * filled in the static initializer after the integer constants, because both decode helpers read
 * their cipher mode, and the DES helper its key length, from those constants. transformClass only
 * reads the tables, so they act as shared read-only state once the class is initialized.
 */
package ua.caldalia.cubix_ae.asm.transformers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.objectweb.asm.ClassReader;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer;
import ua.caldalia.cubix_ae.asm.api.SpecialClassNode;

public class TileEnergyCellTransformer implements ASMClassTransformer {

    /**
     * Hash-then-decrypt pipeline like decryptDes but with the whole digest as the Blowfish key;
     * intConstants is already filled when initStringTable calls this, even though the method sits
     * above the field declarations.
     */
    private static String decryptBlowfish(String encrypted, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and yield null, which is stored in the table unchecked.
            e.printStackTrace();
            return null;
        }
    }
    
private static String[] stringTable;
    private static int[] intConstants;

    static {
        // intConstants must exist before initStringTable runs, since the decode helpers index it
        // for cipher mode and key length.
        initIntConstants();
        initStringTable();
    }
    
    

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x64 ^ 0x78 ^ (0xef ^ 0x92)) & (59 + 175 - 142 + 152 ^ 133 + 110 - 132 + 38 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 109 ^ 101;
    }

    private static void initStringTable() {
        // Slots are read back by transformClass through the same intConstants indexes used here.
        stringTable = new String[intConstants[3]];
        stringTable[intConstants[0]] = decryptDes("", "");
        stringTable[intConstants[1]] = decryptDes("", "");
        stringTable[intConstants[2]] = decryptBlowfish("", "");
    }

    @Override
    public ASMClassTransformer.TransformResult transformClass(String className, String transformedName, ClassReader reader, SpecialClassNode classNode) {
        // Asks the class node for a setter on the field named in the table, gives the setter a
        // name from the table and finishes the builder with build().
        classNode.generateSetterForField(stringTable[intConstants[0]])
                .setterMethodName(stringTable[intConstants[1]])
                .build();
        
        // The interface name is appended without checking whether the list already contains it.
        classNode.interfaces.add(stringTable[intConstants[2]]);
        
        // Returned for every call, with no condition on the steps above.
        return TransformResult.MODIFIED_STACK;
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to the length in intConstants before it
            // becomes the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
