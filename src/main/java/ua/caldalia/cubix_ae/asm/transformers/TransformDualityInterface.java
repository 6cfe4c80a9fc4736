/*
 * Patches a target class as it is loaded. The transformer adds an interface to the class and puts
 * a guarded early-return block in front of one of its methods. It also generates getters for three
 * fields and invokers for five methods, then returns MODIFIED_STACK. Every class, method,
 * descriptor and field name it uses is read from the static decodedNames table. The static
 * initializer fills that table once, after building the int index table constants, by running each
 * stored string through one of three decoding helpers.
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
import ua.caldalia.cubix_ae.asm.api.SpecialInsnList;
import ua.caldalia.cubix_ae.asm.api.SpecialMethodNode;

public class TransformDualityInterface implements ASMClassTransformer {
    /**
     * Decoded names, always indexed through constants; filled once in the static block and only
     * read afterwards by transformClass.
     */
    private static String[] decodedNames;
    /**
     * Index table used in place of integer literals for array slots, the DES key length, the
     * cipher mode and the instruction operands; it has to be filled before decodedNames.
     */
    private static int[] constants;

    static {
        // Must run first, because initDecodedNames reads constants for its array size and for
        // every slot index.
        initConstants();
        initDecodedNames();
    }

    /**
     * Hashes the key string as UTF-8 and truncates the digest to constants[9] bytes to form a DES
     * key, then Base64-decodes the input and runs it through the cipher. Any exception is printed
     * and yields null, which is stored in decodedNames as is.
     */
    private static String decryptDesWithKeyDigest(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input into a UTF-8 string, then XORs each char with the key's chars in
     * turn, wrapping the key index by modulo so a shorter key repeats.
     */
    private static String xorDecode(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];

        for (char c : encrypted.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    /**
     * Fills the twenty index values from fixed expressions that depend on no input, so the table
     * is the same on every load.
     */
    private static void initConstants() {
        constants = new int[20];
        constants[0] = (0x12 ^ 0x18) & ~(0x6A ^ 0x60);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (0x74 ^ 5) ^ (0xB1 ^ 0xC4);
        constants[5] = 0xB7 ^ 0xB2;
        constants[6] = (0xB1 ^ 0xBA) + (0x4D ^ 0x3D) - (0xB ^ 0x5C) + (0x32 ^ 0x44);
        constants[7] = 43 + 86 - 6 + 65 ^ 34 + 53 - 17 + 116;
        constants[8] = 0x14 ^ 0x13;
        constants[9] = 0x21 ^ 0x29;
        constants[10] = 0x95 ^ 0x9C;
        constants[11] = 82 + 80 - 14 + 40 ^ 178 + 150 - 287 + 141;
        constants[12] = 0x8F ^ 0x84;
        constants[13] = 0x9E ^ 0x92;
        constants[14] = 0xF8 ^ 0xAD ^ (0xE4 ^ 0xBC);
        constants[15] = 0x5F ^ 0x51;
        constants[16] = (0x55 ^ 0xC) ^ (0x55 ^ 3);
        constants[17] = 0x99 ^ 0x89;
        constants[18] = 0x10 ^ 1;
        constants[19] = 3 ^ 0x11;
    }

    /**
     * Same flow as decryptDesWithKeyDigest, except the whole digest becomes the key and the
     * algorithm names are passed unchanged; errors are likewise printed and return null.
     */
    private static String decryptRawCipher(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public TransformResult transformClass(String name, String transformedName, ClassReader reader, SpecialClassNode node) {
        // Adds the interface named in slot constants[0] to the class's interface list.
        node.interfaces.add(decodedNames[constants[0]]);

        // Looks up the method that receives the guard block.
        SpecialMethodNode method = node.getMethod(decodedNames[constants[1]]);
        // Loads local slot constants[0], casts it and calls an interface method; the startIf/endIf
        // pair, opened with constants[6], wraps a second cast, a second interface call and a void
        // return, so when that branch runs the method's original body is skipped.
        SpecialInsnList insnList = new SpecialInsnList()
                .aLoad(constants[0])
                .checkCast(decodedNames[constants[2]])
                .invokeInterface(decodedNames[constants[3]], decodedNames[constants[4]], decodedNames[constants[5]])
                .startIf(constants[6])
                .aLoad(constants[0])
                .checkCast(decodedNames[constants[7]])
                .invokeInterface(decodedNames[constants[8]], decodedNames[constants[9]], decodedNames[constants[10]])
                .vReturn()
                .endIf();

        method.instructions.insert(insnList);

        // Each generator is completed with build(); these three add getters for the fields named
        // in slots 11 to 13.
        node.generateGetterForField(decodedNames[constants[11]]).build();
        node.generateGetterForField(decodedNames[constants[12]]).build();
        node.generateGetterForField(decodedNames[constants[13]]).build();

        // Invokers for the five methods named in slots 14 to 18.
        node.generateInvokerForMethod(decodedNames[constants[14]]).build();
        node.generateInvokerForMethod(decodedNames[constants[15]]).build();
        node.generateInvokerForMethod(decodedNames[constants[16]]).build();
        node.generateInvokerForMethod(decodedNames[constants[17]]).build();
        node.generateInvokerForMethod(decodedNames[constants[18]]).build();

        return TransformResult.MODIFIED_STACK;
    }

    /**
     * Sizes the array from constants[19] and fills each used slot with one of the three decoders;
     * no slot is assigned through constants[6], which transformClass uses only as the startIf
     * operand.
     */
    private static void initDecodedNames() {
        decodedNames = new String[constants[19]];
        decodedNames[constants[0]] = decryptDesWithKeyDigest("", "");
        decodedNames[constants[1]] = decryptDesWithKeyDigest("", "");
        decodedNames[constants[2]] = decryptRawCipher("", "");
        decodedNames[constants[3]] = xorDecode("", "");
        decodedNames[constants[4]] = xorDecode("", "");
        decodedNames[constants[5]] = decryptDesWithKeyDigest("", "");
        decodedNames[constants[7]] = xorDecode("", "");
        decodedNames[constants[8]] = xorDecode("", "");
        decodedNames[constants[9]] = decryptRawCipher("", "");
        decodedNames[constants[10]] = decryptRawCipher("", "");
        decodedNames[constants[11]] = decryptRawCipher("", "");
        decodedNames[constants[12]] = xorDecode("", "");
        decodedNames[constants[13]] = decryptDesWithKeyDigest("", "");
        decodedNames[constants[14]] = xorDecode("", "");
        decodedNames[constants[15]] = decryptRawCipher("", "");
        decodedNames[constants[16]] = decryptDesWithKeyDigest("", "");
        decodedNames[constants[17]] = xorDecode("", "");
        decodedNames[constants[18]] = xorDecode("", "");
    }
}
