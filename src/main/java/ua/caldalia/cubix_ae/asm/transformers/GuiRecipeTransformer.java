/*
 * Patches one named method on the client side. It finds every instruction with a given opcode and
 * inserts, before each, a call that passes a local variable to a static hook. The method and hook
 * names and the descriptor come from a string table built in the static initializer by three
 * Base64 decoders: two cipher-based ones and a character XOR. The int table is built first because
 * it supplies the table size, indices, the opcode searched for, the cipher mode and the DES key
 * length.
 */
package ua.caldalia.cubix_ae.asm.transformers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.InsnNode;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer;
import ua.caldalia.cubix_ae.asm.api.SpecialClassNode;
import ua.caldalia.cubix_ae.asm.api.SpecialInsnList;
import ua.caldalia.cubix_ae.asm.api.SpecialMethodNode;

public class GuiRecipeTransformer implements ASMClassTransformer {

    private static int[] intConstants;
    private static String[] stringConstants;

    @Override
    public TransformResult transformClassClient(final String className, final String transformedName, final ClassReader reader, final SpecialClassNode classNode) {
        final SpecialMethodNode method = classNode.getMethod(GuiRecipeTransformer.stringConstants[GuiRecipeTransformer.intConstants[0]]);
        // Collects every matching instruction first, so the later inserts cannot disturb the
        // search.
        final List<InsnNode> insnNodes = method.findAllOpcodes(GuiRecipeTransformer.intConstants[1]);
        // No matches means there is nothing to patch, so the class is reported as unchanged.
        if (insnNodes.isEmpty()) {
            return TransformResult.NOT_MODIFIED;
        }
        // Loads the local at intConstants[0] and calls the static hook whose owner, name and
        // descriptor sit at string slots 1, 2 and 3.
        final SpecialInsnList insns = new SpecialInsnList().aLoad(GuiRecipeTransformer.intConstants[0]).invokeStatic(GuiRecipeTransformer.stringConstants[GuiRecipeTransformer.intConstants[2]], GuiRecipeTransformer.stringConstants[GuiRecipeTransformer.intConstants[3]], GuiRecipeTransformer.stringConstants[GuiRecipeTransformer.intConstants[4]]);
        // Each site gets its own copy because inserting an InsnList moves its nodes out of the
        // source list and a node can belong to only one list; reusing insns would leave it empty
        // after the first site.
        insnNodes.forEach(insnNode -> method.instructions.insertBefore(insnNode, insns.copy()));
        return TransformResult.MODIFIED_STACK;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        (GuiRecipeTransformer.stringConstants = new String[GuiRecipeTransformer.intConstants[5]])[GuiRecipeTransformer.intConstants[0]] = decryptDesKey("", "");
        GuiRecipeTransformer.stringConstants[GuiRecipeTransformer.intConstants[2]] = xorDecode("", "");
        GuiRecipeTransformer.stringConstants[GuiRecipeTransformer.intConstants[3]] = decryptDesKey("", "");
        GuiRecipeTransformer.stringConstants[GuiRecipeTransformer.intConstants[4]] = decryptDigestKey("", "");
    }

    private static String decryptDigestKey(final String data, final String secret) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // The mode is intConstants[3], "  ".length() = 2, which is Cipher.DECRYPT_MODE; the
            // whole digest of the secret is the key.
            cipher.init(GuiRecipeTransformer.intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        (GuiRecipeTransformer.intConstants = new int[7])[0] = (0x5d ^ 0x1d) & ~(0xcb ^ 0x8b);
        GuiRecipeTransformer.intConstants[1] = (0xee ^ 0xa2) + (0xd8 ^ 0x86) - (0x33 ^ 0x74) + (0xd ^ 0x43);
        GuiRecipeTransformer.intConstants[2] = " ".length();
        GuiRecipeTransformer.intConstants[3] = "  ".length();
        GuiRecipeTransformer.intConstants[4] = "   ".length();
        GuiRecipeTransformer.intConstants[5] = 0xa0 ^ 0xa4;
        GuiRecipeTransformer.intConstants[6] = 0x88 ^ 0x80;
    }

    private static String decryptDesKey(final String data, final String secret) {
        try {
            // Same flow as decryptDigestKey, except the digest is cut to intConstants[6] bytes
            // because DES takes an 8-byte key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), GuiRecipeTransformer.intConstants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GuiRecipeTransformer.intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses a repeating-key XOR. The input is Base64-decoded to UTF-8 text, then each char is
     * XORed with a secret char chosen by a running index modulo the secret length. If the index
     * starts at s, the char at position i uses secretChars[(s + i) % length]; with a three-char
     * secret and s + i = 4, that is secret char 1.
     */
    private static String xorDecode(String data, final String secret) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] secretChars = secret.toCharArray();
        int secretIdx = GuiRecipeTransformer.intConstants[0];
        for (char dstChar : data.toCharArray()) {
            builder.append((char)(dstChar ^ secretChars[secretIdx % secretChars.length]));
            secretIdx++;
        }
        return String.valueOf(builder);
    }

}
