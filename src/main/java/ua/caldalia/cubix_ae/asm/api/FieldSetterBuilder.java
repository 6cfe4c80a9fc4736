/*
 * Generates a setter method for a field of a SpecialClassNode and appends it to that node's
 * methods. Callers set options through the chained desc, setterMethodName and setStatic calls,
 * then call build. build finds the FieldNode, derives a name if none is set, and emits code that
 * loads the receiver when needed, loads the argument, stores it into the field and returns.
 * Default strings and all numeric operands come from two static tables that are filled during
 * class initialisation.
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

public class FieldSetterBuilder {
    
    private final SpecialClassNode classNode;
    private final String name;
    /**
     * Starts from a table string; build treats an empty desc as a request to find the field by
     * name alone.
     */
    private String desc = decodedStrings[intConstants[0]];
    private boolean isStatic = false;
    /**
     * An empty setter name makes build derive one from the field name; a name the caller supplies
     * is used unchanged.
     */
    private String setterMethodName = decodedStrings[intConstants[1]];
    private static String[] decodedStrings;
    private static int[] intConstants;

    static {
        // initStrings and the decrypt helpers index intConstants, so the int table must be filled
        // first; both finish before the instance initialisers above read decodedStrings.
        initConstants();
        initStrings();
    }

    public FieldSetterBuilder(SpecialClassNode classNode, String name) {
        this.classNode = classNode;
        this.name = name;
    }
    
    public FieldSetterBuilder setterMethodName(String setterMethodName) {
        this.setterMethodName = setterMethodName;
        return this;
    }
    
    public FieldSetterBuilder desc(String desc) {
        this.desc = desc;
        return this;
    }
    
    public FieldSetterBuilder setStatic(boolean isStatic) {
        this.isStatic = isStatic;
        return this;
    }
    
    public void build() {
        // The code emitted below uses fn.desc, not the desc field, so a name-only lookup still
        // gives a setter typed to the field's own descriptor.
        FieldNode fn =
                isNonZero(desc.isEmpty() ? intConstants[1] : intConstants[0]) ? classNode.getField(name) : classNode.getField(name, desc);
        
        // The derived name is written back into setterMethodName, so a later build on this builder
        // reuses it; Locale.ROOT keeps the upper-casing the same under any default locale, such as
        // a Turkish one that maps i differently.
        if (isNonZero(setterMethodName.isEmpty() ? intConstants[1] : intConstants[0])) {
            setterMethodName = decodedStrings[intConstants[2]] + name.substring(intConstants[0], intConstants[1]).toUpperCase(Locale.ROOT) + name.substring(intConstants[1]);
        }
        // The descriptor's parameter is the field's type, filled into a table format string, and
        // the static flag adds an extra access bit.
        MethodNode mn = new MethodNode(intConstants[1] | (isNonZero(isStatic ? intConstants[1] : intConstants[0]) ?
                intConstants[3] : intConstants[0]),
                setterMethodName,
                String.format(decodedStrings[intConstants[4]], fn.desc),
                null,
                null);
        
        InsnList il = mn.instructions;
        
        // The field-store instruction pops the value and then the object, so the receiver must be
        // pushed first; for the same reason the value's local slot moves up by one when a receiver
        // fills the first slot.
        if (isZero(isStatic ? intConstants[1] : intConstants[0])) {
            // load the instance on the stack
            il.add(new VarInsnNode(intConstants[5], intConstants[0]));
        }
        // load the value on the stack
        il.add(new VarInsnNode(ASMUtils.getLoadOpcodeFromType(Type.getType(fn.desc)),
                isNonZero(isStatic ? intConstants[1] : intConstants[0]) ? intConstants[0] : intConstants[1]));
        
        // set the field
        il.add(new FieldInsnNode(isNonZero(isStatic ? intConstants[1]
                : intConstants[0]) ? intConstants[6] : intConstants[7],
                classNode.name, fn.name, fn.desc));
        
        // return
        il.add(new InsnNode(intConstants[8]));
        
        // Each call appends a new MethodNode, so building twice adds a second method with the same
        // name and descriptor.
        classNode.methods.add(mn);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // indices, access flags, opcodes and the DES key length
    private static void initConstants() {
        intConstants = new int[10];
        intConstants[0] = (0x81 ^ 0x86) & ~(0x43 ^ 0x44);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 12 + 38 - -8 + 83 ^ 43 + 30 - 57 + 117;
        intConstants[4] = "   ".length();
        intConstants[5] = 0x71 ^ 0x68;
        intConstants[6] = 76 + 67 - 95 + 131;
        intConstants[7] = 37 + 163 - 129 + 110;
        intConstants[8] = (0x25 ^ 0x59) + (0x71 ^ 0x55) - (0x4c ^ 0x60) + (0xd ^ 0x30);
        intConstants[9] = 0x64 ^ 0x60;
    }

    private static void initStrings() {
        decodedStrings = new String[intConstants[9]];
        decodedStrings[intConstants[0]] = decrypt("", "");
        decodedStrings[intConstants[1]] = decrypt("", "");
        decodedStrings[intConstants[2]] = decryptDes("", "");
        decodedStrings[intConstants[4]] = decrypt("", "");
    }

    private static String decrypt(String encoded, String key) {
        try {
            // The key bytes are the digest of the UTF-8 key string, so a key of any length gives a
            // key of fixed size.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from the algorithm lookup to bad Base64 input, is printed and turned
            // into null, which initStrings stores in the table as it is.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf cuts the digest to the configured key length, or pads it with zero
            // bytes if the digest is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
