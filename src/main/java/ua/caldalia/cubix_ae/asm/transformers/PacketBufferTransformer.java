/*
 * Patches two methods of the class node handed to transformClass through ASM tree nodes. In the
 * first method it renames the first call instruction whose name matches a table string. In the
 * second it renames and re-describes one call and changes the descriptor of one local variable.
 * All names, descriptors and the opcode being matched come from two static tables filled once in
 * the static initializer: integer constants first, then strings produced by three decode helpers
 * that read those constants. transformClass only reads the tables, so after class initialization
 * they are shared read-only state.
 */
package ua.caldalia.cubix_ae.asm.transformers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer;
import ua.caldalia.cubix_ae.asm.api.SpecialClassNode;
import ua.caldalia.cubix_ae.asm.api.SpecialMethodNode;

public class PacketBufferTransformer implements ASMClassTransformer {
    
/**
 * Decoded names and descriptors, indexed through intConstants; written once during class
 * initialization and only read afterwards.
 */
private static String[] stringTable;
    /**
     * Indexes and parameters used by the decode helpers and transformClass; must be filled before
     * stringTable is built.
     */
    private static int[] intConstants;
    
    static {
        // Order matters: initStringTable and every decode helper index intConstants, which would
        // still be null if this call came second.
        initIntConstants();
        initStringTable();
    }

    private static void initIntConstants() {
        // Entries come from constant expressions, so the array holds the same values on every run.
        intConstants = new int[13];
        intConstants[0] = (0x39 ^ 5) & ~(0x27 ^ 0x1b);
        intConstants[1] = " ".length();
        intConstants[2] = 145 + 142 - 178 + 73;
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 103 ^ 99;
        intConstants[6] = 0x59 ^ 0x5c;
        intConstants[7] = 112 ^ 118;
        intConstants[8] = 0xb7 ^ 0xb0;
        intConstants[9] = 0xe ^ 6;
        intConstants[10] = 0x28 ^ 0x21;
        intConstants[11] = 12 + 55 - -70 + 7 ^ 115 + 74 - 47 + 12;
        intConstants[12] = 0xb4 ^ 0xbf;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read back as UTF-8 text, so the XOR below works on chars, not raw
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i advance together and the modulo wraps the key, so with a three-char key
        // the char at index 4 is paired with key char 4 % 3 = 1. A non-empty key is needed
        // whenever the decoded text is non-empty, or the modulo throws ArithmeticException.
        int keyIndex = intConstants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    /**
     * Plain strict comparison used as the xorDecode loop condition.
     */
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    
    private static void initStringTable() {
        // Each slot is filled by one of the three decode helpers; transformClass later reads the
        // slots through the same intConstants indexes.
        stringTable = new String[intConstants[12]];
        stringTable[intConstants[0]] = decryptDes("", "");
        stringTable[intConstants[1]] = decryptDefault("", "");
        stringTable[intConstants[3]] = xorDecode("", "");
        stringTable[intConstants[4]] = xorDecode("", "");
        stringTable[intConstants[5]] = decryptDefault("", "");
        stringTable[intConstants[6]] = xorDecode("", "");
        stringTable[intConstants[7]] = decryptDefault("", "");
        stringTable[intConstants[8]] = decryptDefault("", "");
        stringTable[intConstants[9]] = decryptDes("", "");
        stringTable[intConstants[10]] = xorDecode("", "");
        stringTable[intConstants[11]] = xorDecode("", "");
    }

    /**
     * Hashes the password, keeps a prefix of the digest as the DES key, then Base64-decodes the
     * input and runs it through the cipher in the mode read from intConstants.
     */
    private static String decryptDes(String encrypted, String password) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to the length held in intConstants before
            // it becomes the key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and turned into a null result, which initStringTable stores
            // without checking.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same pipeline as decryptDes, except the whole digest becomes the key rather than a prefix.
     */
    private static String decryptDefault(String encrypted, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ASMClassTransformer.TransformResult transformClass(String className, String transformedName, ClassReader reader, SpecialClassNode classNode) {
        // Looks up the first target method by two table strings; the loop below dereferences the
        // result directly.
        SpecialMethodNode method = classNode.getMethodObf(stringTable[intConstants[0]], stringTable[intConstants[1]]);
        
        // Rename the first matching method call in the first target method.
        AbstractInsnNode[] nodes = method.instructions.toArray();
        // toArray gives a snapshot, so renaming a node in place does not disturb the iteration.
        int length = nodes.length;
        int i = intConstants[0];
        while (i < length) {
            AbstractInsnNode node = nodes[i];
            // Every instruction with the opcode from intConstants must be a MethodInsnNode, or the
            // cast below throws ClassCastException.
            if (node.getOpcode() == intConstants[2]) {
                MethodInsnNode insnNode = (MethodInsnNode) node;
                if (insnNode.name.equals(stringTable[intConstants[3]])) {
                    insnNode.name = stringTable[intConstants[4]];
                    // break limits the change to one call; later calls with the same name keep
                    // their original target.
                    break;
                }
            }
            i++;
        }
        
        SpecialMethodNode method2 = classNode.getMethodObf(stringTable[intConstants[5]], stringTable[intConstants[6]]);
        
        // Retarget the first matching method call in the second target method.
        AbstractInsnNode[] nodes2 = method2.instructions.toArray();
        int length2 = nodes2.length;
        int i2 = intConstants[0];
        while (i2 < length2) {
            AbstractInsnNode node = nodes2[i2];
            if (node.getOpcode() == intConstants[2]) {
                MethodInsnNode insnNode2 = (MethodInsnNode) node;
                if (insnNode2.name.equals(stringTable[intConstants[7]])) {
                    insnNode2.name = stringTable[intConstants[8]];
                    // Name and descriptor are both replaced, so the call points at a method with a
                    // different signature.
                    insnNode2.desc = stringTable[intConstants[9]];
                    break;
                }
            }
            i2++;
        }
        
        // Change the type of the first matching local variable.
        Iterator<LocalVariableNode> localIterator = method2.localVariables.iterator();
        while (localIterator.hasNext()) {
            LocalVariableNode localVariable = localIterator.next();
            if (!localVariable.desc.equals(stringTable[intConstants[10]])) {
                continue;
            }
            localVariable.desc = stringTable[intConstants[11]];
            break;
        }
        
        // Returned for every call, whether or not any instruction or local variable was matched.
        return TransformResult.MODIFIED_STACK;
    }
    
}
