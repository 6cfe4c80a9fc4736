/*
 * Generates a forwarding method on a SpecialClassNode that passes its parameters to an existing
 * method of the same class and returns that method's result. build looks the target up by name, or
 * by name plus a MethodDescription, and copies its descriptor, signature and exceptions to the new
 * method. The new method pushes the receiver if not static, loads each argument slot by slot,
 * invokes the target and returns. setStatic and setSpecial choose among three invoke opcodes.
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
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class MethodInvokerBuilder {
    
    private final SpecialClassNode classNode;
    private final String name;
    /**
     * Null means the target is looked up by name only; build then fills this field from the method
     * it found.
     */
    private MethodDescription desc = null;
    private boolean isStatic = false;
    private boolean isSpecial = false;
    /**
     * Starts from a table string; if it is empty, build derives the name from the target method's
     * name.
     */
    private String invokerName = decodedStrings[intConstants[0]];
    private static String[] decodedStrings;
    private static int[] intConstants;

    static {
        initConstants();
        // initConstants runs first because initStrings and the decoders index the int table.
        initStrings();
    }

    public MethodInvokerBuilder(SpecialClassNode classNode, String name) {
        this.classNode = classNode;
        this.name = name;
    }
    
    public MethodInvokerBuilder invokerName(String invokerName) {
        this.invokerName = invokerName;
        return this;
    }
    
    public MethodInvokerBuilder desc(MethodDescription desc) {
        this.desc = desc;
        return this;
    }
    
    public MethodInvokerBuilder setStatic(boolean isStatic) {
        this.isStatic = isStatic;
        return this;
    }
    
    public MethodInvokerBuilder setSpecial(boolean isSpecial) {
        // Special is rejected only when static is already set, so setStatic(true) must come first
        // for this check to fire; setting static after special is accepted, and static then wins
        // in build.
        if (isNonZero(this.isStatic ? intConstants[1] : intConstants[0]) && isNonZero(isSpecial ? intConstants[1] : intConstants[0])) {
            throw new IllegalArgumentException(decodedStrings[intConstants[1]]);
        }
        
        this.isSpecial = isSpecial;
        return this;
    }
    
    public void build() {
        MethodNode mn = isNull(desc) ? classNode.getMethod(name) : classNode.getMethod(name, desc);
        
        // The derived name is stored back and reused on later builds; Locale.ROOT makes the case
        // change the same under any locale.
        if (isNonZero(invokerName.isEmpty() ? intConstants[1] : intConstants[0])) {
            this.invokerName = decodedStrings[intConstants[2]] + name.substring(intConstants[0], intConstants[1]).toUpperCase(Locale.ROOT) + name.substring(intConstants[1
                    ]);
        }
        
        if (isNull(desc)) {
            // Filling desc from mn matches the loads below to the target's own parameters; a desc
            // the caller supplies is used for the loads as given.
            desc = new MethodDescription(mn);
        }
        
        // Reusing mn.desc, mn.signature and an array copy of mn.exceptions gives the invoker the
        // target's parameters, return type and declared exceptions; the static flag adds an extra
        // access bit.
        MethodNode invoker = new MethodNode(
                intConstants[1] | (isNonZero(isStatic ? intConstants[1] : intConstants[0]) ? intConstants[3] : intConstants[0]), invokerName,
                mn.desc, mn.signature, (String[]) mn.exceptions.toArray(new String[intConstants[0]]));
        
        InsnList il = invoker.instructions;
        if (isZero(isStatic ? intConstants[1] : intConstants[0])) {
            // load the instance on the stack
            il.add(new VarInsnNode(intConstants[4], intConstants[0]));
        }
        
        // load each argument
        {
            // Locals start after the receiver slot for instance invokers and at the first slot for
            // static ones, then advance by each type's size; for an instance invoker taking int,
            // long and Object, the loads use slots 1, 2 and 4, since a long fills two slots.
            int local = isNonZero(isStatic ? intConstants[1] : intConstants[0
                    ]) ? intConstants[0] : intConstants[1];
            for (int i = intConstants[0]; i < desc.getArgumentsSize(); i++) {
                Type t = desc.getArgument(i);
                il.add(new VarInsnNode(ASMUtils.getLoadOpcodeFromType(t), local));
                local += t.getSize();
            }
        }
        
        int opcode;
        // Static takes precedence over special; with neither set, the third table opcode is used.
        if (isNonZero(isStatic ? intConstants[1] : intConstants[0])) {
            opcode = intConstants[5];
        } else if (isNonZero(isSpecial ? intConstants[1] : intConstants[0])) {
            opcode = intConstants[6];
        } else {
            opcode = intConstants[7];
        }
        
        // invoke the method
        il.add(new MethodInsnNode(opcode, classNode.name, mn.name, mn.desc,
                intConstants[0] != 0));
        
        // return
        il.add(new InsnNode(ASMUtils.getReturnOpcodeFromType(desc.getReturnType())));
        
        // Each build appends another method, so building twice adds a duplicate.
        classNode.methods.add(invoker);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    // indices, access flags, opcodes and the DES key length
    private static void initConstants() {
        intConstants = new int[9];
        intConstants[0] = (0x39 ^ 0x69) & ~(0x4c ^ 0x1c);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 0x25 ^ 0x2d;
        intConstants[4] = 0xa8 ^ 0xb1;
        intConstants[5] = 54 + 150 - 179 + 159;
        intConstants[6] = 85 + 46 - 29 + 63 + (0x18 ^ 0x51) - (107 + 9 - -78 + 28) + (41 + 39 - -1 + 86);
        intConstants[7] = (0x4a ^ 0x5e) + (0xeb ^ 0xbf) - (0xc5 ^ 0x93) + (11 + 42 - -97 + 14);
        intConstants[8] = "   ".length();
    }

    private static void initStrings() {
        decodedStrings = new String[intConstants[8]];
        decodedStrings[intConstants[0]] = xorDecode("", "");
        decodedStrings[intConstants[1]] = decryptDes("", "");
        decodedStrings[intConstants[2]] = decryptDes("", "");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Each decoded character is XORed with the key character at (start + n) mod key length.
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure is printed and yields null, which initStrings stores in the table.
            e.printStackTrace();
            return null;
        }
    }
}
