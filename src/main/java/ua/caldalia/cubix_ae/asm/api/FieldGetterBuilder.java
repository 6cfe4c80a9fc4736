/*
 * Generates a getter method for one field of a SpecialClassNode and appends it to that node's
 * method list. Callers pass the node and field name to the constructor, optionally set the
 * descriptor, static flag and getter name through the chained setters, and then call build. The
 * defaults for those three come from the static strings and ints tables, which the static block
 * fills integers first.
 */
package ua.caldalia.cubix_ae.asm.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class FieldGetterBuilder {
    private static String[] strings;
    private static int[] ints;

    static {
        initIntConstants();
        initStringConstants();
    }

    private final  String         name;
    private final  SpecialClassNode classNode;
    /**
     * When desc is left empty, build looks the field up by name alone.
     */
    private        String         desc        = strings[ints[0]];
    private        boolean        isStatic    = ints[0] != 0;
    /**
     * An empty getter name makes build derive one from the field name.
     */
    private        String         getterMethodName = strings[ints[1]];

    public FieldGetterBuilder(SpecialClassNode classNode, String name) {
        this.classNode = classNode;
        this.name = name;
    }

    public FieldGetterBuilder desc(String desc) {
        this.desc = desc;
        return this;
    }

    public FieldGetterBuilder setStatic(boolean isStatic) {
        this.isStatic = isStatic;
        return this;
    }

    public FieldGetterBuilder getterMethodName(String getterMethodName) {
        this.getterMethodName = getterMethodName;
        return this;
    }


    // Adds a getter method returning the field to the class node
    public void build() {
        FieldNode fieldNode;
        if (desc.isEmpty()) {
            // The lookup result is used without a check, so it must name an existing field.
            fieldNode = classNode.getField(name);
        } else {
            fieldNode = classNode.getField(name, desc);
        }

        if (getterMethodName.isEmpty()) {
            // The derived name is the table prefix, then the field name's first character
            // upper-cased, then the rest unchanged. For example, "count" gives the prefix followed
            // by "Count". The name is written back into the field, so a later build reuses it.
            getterMethodName = new StringBuilder().append(strings[ints[2]])
                    .append(name.substring(ints[0], ints[1]).toUpperCase(Locale.ROOT)).append(name.substring(ints[1]))
                    .toString();
        }

        // Access flags come from the table and are ORed with the static flag below when isStatic
        // is set.
        int access = ints[1];
        int staticFlag;
        if (isStatic) {
            staticFlag = ints[3];
        } else {
            staticFlag = ints[0];
        }

        // The descriptor is a table prefix followed by the field's own descriptor, so the getter's
        // return type is exactly the field type.
        MethodNode method = new MethodNode(access | staticFlag, getterMethodName, new StringBuilder().append(strings[ints[4]]).append(fieldNode.desc).toString(), null, null);
        InsnList insnList = method.instructions;
        if (!isStatic) {
            // An instance field read needs an object reference on the operand stack, so instance
            // getters first load a local slot; static getters skip this.
            insnList.add(new VarInsnNode(ints[5], ints[0]));
        }

        int fieldInsn;
        if (isStatic) {
            // Static and instance getters read the field with different opcodes, both taken from
            // the table.
            fieldInsn = ints[6];
        } else {
            fieldInsn = ints[7];
        }

        insnList.add(new FieldInsnNode(fieldInsn, classNode.name, fieldNode.name, fieldNode.desc));
        // ASMUtils picks the return opcode that matches the field's type, so primitive and
        // reference fields each return correctly.
        insnList.add(new InsnNode(ASMUtils.getReturnOpcodeFromType(Type.getType(fieldNode.desc))));
        // Each call appends a new method, so building twice with the same name adds a duplicate.
        classNode.methods.add(method);
    }

    private static void initStringConstants() {
        strings = new String[ints[8]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[4]] = decryptDes("", "");
    }

    private static String decryptDes(String encryptedMessage, String secretKey) {
        try {
            // The key is the digest of secretKey cut to ints[3] bytes; any exception prints its
            // trace and yields null.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), ints[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        ints = new int[9];
        ints[0] = (0xBD ^ 0x92 ^ (0x4E ^ 0x42)) & (0x67 ^ 0xB ^ (0xDD ^ 0x92) ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = 8;
        ints[4] = "   ".length();
        ints[5] = 25;
        ints[6] = 178;
        ints[7] = 180;
        ints[8] = 4;
    }

    private static String xorDecode(String s, String key) {
        // The text is Base64-decoded to UTF-8 first, then each character is XORed with the key
        // character at index j modulo the key length.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyarr = key.toCharArray();
        int j = ints[0];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ keyarr[j % keyarr.length]));
            "".length();
            j++;
check:
            switch (((0x31 ^ 0x7E) & ~(0 ^ 0x4F)) != 0 ? 1 : 0) {
                case 0:
                default:
                    continue;
                case 1:
                    break check;
                case -1:
                    return null;
            }
            break;
        }
        return String.valueOf(sb);
    }
}
