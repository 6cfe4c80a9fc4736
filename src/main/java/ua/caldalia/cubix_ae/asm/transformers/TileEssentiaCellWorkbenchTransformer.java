/*
 * Rewrites a loaded class's bytecode so code that used one owner type works through another owner
 * accessed as an interface. transformClass first changes the descriptor of the first field whose
 * descriptor matches. It then walks every method, turning each call on the old owner into an
 * interface call on the new owner and rewriting matching field-access descriptors. Last, in one
 * chosen method, it cuts out each five-instruction run that starts at a NEW and inserts a static
 * call in its place. The names and descriptors it needs come from the strings table, which the
 * static initializer fills before any transform runs.
 */
package ua.caldalia.cubix_ae.asm.transformers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.ListIterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer;
import ua.caldalia.cubix_ae.asm.api.SpecialClassNode;
import ua.caldalia.cubix_ae.asm.api.SpecialInsnList;

public class TileEssentiaCellWorkbenchTransformer implements ASMClassTransformer {

    /**
     * Indexed table read by transformClass; entries 0 to 3 are the old and new owner and field
     * descriptors, and the rest are used once each.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    // The transformer's names and descriptors are stored encoded and decoded once at class load.
    private static void initStrings() {
        strings = new String[11];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDigestKeyed("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptDigestKeyed("", "");
        strings[4] = decryptXor("", "");
        strings[5] = decryptDigestKeyed("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptXor("", "");
        strings[8] = decryptDigestKeyed("", "");
        strings[9] = decryptDigestKeyed("", "");
        strings[10] = decryptXor("", "");
    }

    @Override
    public ASMClassTransformer.TransformResult transformClass(String name, String transformedName,
            ClassReader reader, SpecialClassNode classNode) {
        String oldOwner = strings[0];
        String oldFieldDesc = strings[1];
        String newOwner = strings[2];
        String newFieldDesc = strings[3];

        // Only the first matching field is rewritten, because the loop breaks after the change;
        // its new descriptor is built around newOwner rather than taken from newFieldDesc.
        Iterator fieldIterator = classNode.fields.iterator();
        while (fieldIterator.hasNext()) {
            FieldNode field = (FieldNode) fieldIterator.next();
            if (!field.desc.equals(oldFieldDesc)) {
                continue;
            }
            field.desc = strings[4] + newOwner + strings[5];
            break;
        }

        MethodNode targetMethod = null;
        Iterator methodIterator = classNode.methods.iterator();
        while (methodIterator.hasNext()) {
            MethodNode method = (MethodNode) methodIterator.next();
            // The loop does not stop here, so if several methods match either name, the last one
            // wins.
            if (method.name.equals(strings[6]) || method.name.equals(strings[7])) {
                targetMethod = method;
            }
            AbstractInsnNode[] nodes = method.instructions.toArray();
            for (int i = 0; i < nodes.length; i++) {
                AbstractInsnNode node = nodes[i];
                if (node instanceof MethodInsnNode) {
                    MethodInsnNode methodInsn = (MethodInsnNode) node;
                    // Only the owner is compared, so every call on that owner is redirected
                    // whatever its name, descriptor or original opcode; setting itf is needed for
                    // the call to be written as an interface method reference.
                    if (methodInsn.owner.equals(oldOwner)) {
                        methodInsn.owner = newOwner;
                        methodInsn.itf = true;
                        // 185 = INVOKEINTERFACE
                        methodInsn.setOpcode(185);
                    }
                } else if (node instanceof FieldInsnNode) {
                    FieldInsnNode fieldInsn = (FieldInsnNode) node;
                    if (fieldInsn.desc.equals(oldFieldDesc)) {
                        fieldInsn.desc = newFieldDesc;
                    }
                }
            }
        }

        // Remove the NEW instruction and the four that follow it, remembering where it stood.
        int remaining = -1;
        AbstractInsnNode insertAfter = null;
        ListIterator<AbstractInsnNode> insnIterator = targetMethod.instructions.iterator();
        while (insnIterator.hasNext()) {
            AbstractInsnNode insn = insnIterator.next();
            // 187 = NEW
            if (insn.getOpcode() == 187) {
                // The predecessor is taken before the NEW is removed, so the insertion point sits
                // outside the run being cut; a later NEW moves it again.
                insertAfter = insn.getPrevious();
                // Five counts the NEW itself, since it is decremented and removed in this same
                // pass: a NEW at position k removes positions k to k+4.
                remaining = 5;
            }
            if (remaining > 0) {
                remaining--;
                insnIterator.remove();
            }
        }

        // Pushes local slot 2, then slot 0, as arguments for the static call.
        SpecialInsnList replacement = new SpecialInsnList().aLoad(2).aLoad(0)
                .invokeStatic(strings[8], strings[9], strings[10]);
        // The replacement goes after the node before the last NEW found.
        targetMethod.instructions.insert(insertAfter, replacement);
        return ASMClassTransformer.TransformResult.MODIFIED_STACK;
    }

    /**
     * Hashes the key, uses the whole digest as the cipher key, decrypts the Base64-decoded input
     * and reads the result as UTF-8; any failure prints the trace and yields null for that table
     * entry.
     */
    private static String decryptDigestKeyed(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut to its first 8 bytes, the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // The key repeats cyclically: with a 3-char key, the char at index 4 is XORed with
            // keyChars[1].
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
