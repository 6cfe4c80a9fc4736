/*
 * Supplies an ASM ClassWriter that finds common superclasses by reading class bytes through
 * Forge's ClassPatchManager and the FML remapper. It falls back to reflection through the
 * LaunchClassLoader only when no bytes are found. getCommonSuperClass gets a ClassReader for each
 * type with getClassNode, builds each type's superclass chain with the getSuperTypesStack
 * overloads, and returns the first entry both chains share. The writer flags and fallback type
 * names are read from the static ints and strings tables, which the static block fills before any
 * other static field is set.
 */
package ua.caldalia.cubix_ae.asm.api;

import cpw.mods.fml.common.asm.transformers.deobf.FMLDeobfuscatingRemapper;
import cpw.mods.fml.common.patcher.ClassPatchManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.launchwrapper.LaunchClassLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

import ua.caldalia.cubix_ae.asm.ClassTransformerImpl;

public class ComputeFramesClassWriter extends ClassWriter {
    private static String[] strings;
    private static int[] ints;

    // The constant tables must be filled before the fields below are initialized
    static {
        // Integers go first because initStringConstants sizes the strings array and picks every
        // slot through ints.
        initIntConstants();
        initStringConstants();
    }

    /**
     * Static initializers run in textual order, so this field must stay below the static block or
     * strings would still be null here.
     */
    private static final String JAVA_LANG_OBJECT = strings[ints[13]];
    /**
     * The cast throws ClassCastException, failing class initialization, if this class was not
     * loaded by a LaunchClassLoader.
     */
    private static final LaunchClassLoader CLASSLOADER = (LaunchClassLoader) ComputeFramesClassWriter.class.getClassLoader();

    public ComputeFramesClassWriter() {
        // The ClassWriter flags come from the integer table, which is already filled because the
        // static block ran first.
        super(ints[0]);
    }

    // Loads the (patched) bytes of a class without defining it
    private static ClassReader getClassNode(String name) {
        try {
            // The patch manager is asked for the class bytes by name, so the class is never
            // defined or initialized just to inspect its hierarchy.
            ClassPatchManager manager = ClassPatchManager.INSTANCE;
            String resourceName;
            if (ClassTransformerImpl.$assertionsOff) {
                resourceName = name;
            } else {
                // Unless ClassTransformerImpl.$assertionsOff is set, the resource is looked up
                // under the unmapped name, while the mapped name is passed alongside it.
                resourceName = FMLDeobfuscatingRemapper.INSTANCE.unmap(name);
            }

            byte[] bytes = manager.getPatchedResource(resourceName, FMLDeobfuscatingRemapper.INSTANCE.map(name), CLASSLOADER);
            if (bytes == null) {
                // A null result means no bytes exist for this name, and callers then switch to
                // reflection.
                return null;
            }

            return new ClassReader(bytes);
        } catch (IOException e) {
            // IOException is rethrown unchecked, so a read failure aborts the frame computation
            // instead of returning a guess.
            throw new RuntimeException(e);
        }
    }

    private static List<String> getSuperTypesStack(String name, ClassReader reader) {
        try {
            if (reader == null) {
                // With no bytes available, the internal name is turned into a binary name ('/' to
                // '.') so Class.forName can load it through CLASSLOADER.
                Class<?> clazz = Class.forName(name.replace((char) ints[1], (char) ints[2]), ints[3] != 0, CLASSLOADER);
                if (clazz.isInterface()) {
                    // Null marks an interface, and getCommonSuperClass maps that to a fixed table
                    // answer.
                    return null;
                }
                return getSuperTypesStack(clazz);
            }
            return getSuperTypesStack(reader);
        } catch (ClassNotFoundException e) {
            // An unloadable class yields an empty chain rather than an error, which later sends
            // getCommonSuperClass to its empty-chain fallback.
            return Collections.emptyList();
        }
    }

    protected String getCommonSuperClass(String type1, String type2) {
        if (type1.equals(type2)) {
            return type1;
        }
        // If either type equals its special table name, no class is read and a fixed name is
        // returned.
        if (!type1.equals(strings[ints[0]]) && !type2.equals(strings[ints[6]])) {
            ClassReader reader1 = getClassNode(type1);
            ClassReader reader2 = getClassNode(type2);
            // ints[7] is the interface access flag
            if (reader1 != null && (reader1.getAccess() & ints[7]) != 0
                    || reader2 != null && (reader2.getAccess() & ints[7]) != 0) {
                return strings[ints[8]];
            }
            // The chain excludes the type itself, so the contains checks below cover the case
            // where one type is an ancestor of the other.
            List<String> stack1 = getSuperTypesStack(type1, reader1);
            if (stack1 == null) {
                return strings[ints[9]];
            }
            List<String> stack2 = getSuperTypesStack(type2, reader2);
            if (stack2 == null) {
                return strings[ints[10]];
            }
            if (stack2.contains(type1)) {
                return type1;
            }
            if (stack1.contains(type2)) {
                return type2;
            }
            if (!stack1.isEmpty() && !stack2.isEmpty()) {
                // stack1 is ordered nearest superclass first, so the first match is the closest
                // shared ancestor. For example, chains [B, A] and [C, A] give A.
                Iterator iterator = stack1.iterator();
                while (iterator.hasNext()) {
                    String superType = (String) iterator.next();
                    if (stack2.contains(superType)) {
                        return superType;
                    }
                }

                // Both chains are non-empty but share nothing, so a fixed table name is returned.
                return strings[ints[12]];
            }
            // At least one chain is empty, meaning no superclass beyond the terminal name or an
            // unloadable class.
            return strings[ints[11]];
        }
        return strings[ints[4]];
    }

    private static List<String> getSuperTypesStack(ClassReader reader) {
        // The super name is mapped through the FML remapper so chain entries use the same naming
        // as the type names passed in.
        String superName = FMLDeobfuscatingRemapper.INSTANCE.map(reader.getSuperName());
        if (superName.equals(strings[ints[3]])) {
            return Collections.emptyList();
        } else {
            List<String> stack = new ArrayList<>(ints[4]);
            stack.add(superName);
            // The recursive overload appends the rest of the chain to this same list after the
            // direct superclass.
            getSuperTypesStack(stack, superName);
            return stack;
        }
    }

    private static String xorDecode(String s, String key) {
        // The input is Base64-decoded to UTF-8 text first; each character is then XORed with the
        // key character at index j modulo the key length.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyarr = key.toCharArray();
        int j = ints[3];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ keyarr[j % keyarr.length]));
            "".length();
            j++;
check:
            switch (((0x16 ^ 0xD) & ~(0x3B ^ 0x20)) != 0 ? 1 : 0) {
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

    private static void initStringConstants() {
        strings = new String[ints[14]];
        strings[ints[3]] = decryptDes("", "");
        strings[ints[5]] = decryptString("", "");
        strings[ints[0]] = decryptString("", "");
        strings[ints[6]] = decryptString("", "");
        strings[ints[4]] = decryptString("", "");
        strings[ints[8]] = decryptString("", "");
        strings[ints[9]] = decryptString("", "");
        strings[ints[10]] = decryptString("", "");
        strings[ints[11]] = decryptDes("", "");
        strings[ints[12]] = decryptDes("", "");
        strings[ints[13]] = xorDecode("", "");
    }

    private static String decryptDes(String encryptedMessage, String secretKey) {
        try {
            // The DES key is the message digest of secretKey cut to ints[11] bytes. On any failure
            // the stack trace is printed and null is stored in the table.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void getSuperTypesStack(List<String> stack, String name) {
        ClassReader reader = getClassNode(name);
        if (reader != null) {
            String superName = FMLDeobfuscatingRemapper.INSTANCE.map(reader.getSuperName());
            // Recursion stops at the terminal name from the table, so that name never enters the
            // chain.
            if (!superName.equals(strings[ints[5]])) {
                stack.add(superName);
                getSuperTypesStack(stack, superName);
            }
        } else {
            // Fall back to the loaded class when no bytes are available
            try {
                Class<?> clazz;
                // The reflective walk adds every superclass down to but not including Object, each
                // converted back to internal form with '/'. ClassNotFoundException ends the walk
                // and keeps the entries already gathered.
                for (clazz = Class.forName(name.replace((char) ints[1], (char) ints[2]), ints[3] != 0, CLASSLOADER); clazz != Object.class; clazz = clazz.getSuperclass()) {
                    stack.add(clazz.getName().replace((char) ints[2], (char) ints[1]));
                }

            } catch (ClassNotFoundException e) {
                return;
            }
        }
    }

    private static String decryptString(String encryptedMessage, String secretKey) {
        try {
            // Unlike decryptDes, the full digest becomes the key and the algorithm names come from
            // the literals.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        ints = new int[15];
        ints[0] = "  ".length();
        ints[1] = 47;
        ints[2] = 46;
        ints[3] = (16 ^ 41 ^ (135 ^ 164)) & (6 + 53 + 8 + 113 ^ 40 + 134 - 70 + 131 ^ -" ".length());
        ints[4] = 4;
        ints[5] = " ".length();
        ints[6] = "   ".length();
        ints[7] = 512;
        ints[8] = 5;
        ints[9] = 6;
        ints[10] = 7;
        ints[11] = 8;
        ints[12] = 9;
        ints[13] = 10;
        ints[14] = 11;
    }

    /**
     * Returns the superclasses of clazz, nearest first, excluding clazz itself and Object. For C
     * extends B extends A, the result is [B, A] in internal form; a direct Object subclass gives
     * an empty list.
     */
    private static List<String> getSuperTypesStack(Class<?> clazz) {
        Class<?> current = clazz;
        if (current.getSuperclass() == Object.class) {
            return Collections.emptyList();
        } else {
            ArrayList<String> lst = new ArrayList<String>(ints[4]);
            while ((current = current.getSuperclass()) != Object.class) {
                lst.add(current.getName().replace((char) ints[2], (char) ints[1]));
            }
            return lst;
        }
    }
}
