/*
 * Patches one method of a target class on the client side by inserting a block of instructions at
 * its very start. The block passes several of the method's local variables to a static hook,
 * followed by a conditional section that holds a return. The method name and the hook's owner,
 * name and descriptor come from a string table. The static initializer fills that table by
 * Base64-decoding and decrypting data, after building an int table that supplies array sizes,
 * indices, the branch kind and cipher settings.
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

public class ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer implements ASMClassTransformer {

    /**
     * Holds small ints used as array indices, local slots, the branch kind, the table size and the
     * key length; filled once by initIntConstants.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    @Override
    public TransformResult transformClassClient(final String className, final String transformedName, final ClassReader reader, final SpecialClassNode classNode) {
        final SpecialMethodNode method = classNode.getMethod(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[0]]);
        // Loads the local at intConstants[0], then locals 1 and 2 as ints and local 3 as a
        // reference, calls the static hook, pushes 1 and opens a conditional block of kind
        // intConstants[4] that contains a return.
        final SpecialInsnList insns = new SpecialInsnList().aLoad(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[0]).iLoad(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[1]).iLoad(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[2]).aLoad(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[3]).invokeStatic(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[1]], ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[2]], ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[3]]).push1().startIf(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[4]).vReturn().endIf();
        // InsnList.insert with no anchor puts the whole list before the first existing
        // instruction, so the hook runs on every entry to the method; it also empties insns.
        method.instructions.insert(insns);
        return TransformResult.MODIFIED_STACK;
    }

    static {
        // Ints must come first, because the string table's size and indices and the cipher mode
        // are all read from intConstants.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        (ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants = new String[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[5]])[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[0]] = decryptString("", "");
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[1]] = decryptString("", "");
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[2]] = decryptDes("", "");
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.stringConstants[ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[3]] = decryptString("", "");
    }

    private static String decryptDes(final String data, final String secret) {
        try {
            // DES takes an 8-byte key, so the digest of the secret is cut down with Arrays.copyOf
            // to the length held in intConstants[6].
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // The mode argument is intConstants[2], which is "  ".length() = 2, the value of
            // Cipher.DECRYPT_MODE.
            cipher.init(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[2], key);
            // Base64-decodes the input, decrypts it and reads the resulting bytes as UTF-8 text.
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure in the digest, key, cipher or padding is printed and yields null, so the
            // static initializer does not throw and the table slot is left null.
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        (ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants = new int[7])[0] = (0xa6 ^ 0xb1) & ~(0x26 ^ 0x31);
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[1] = " ".length();
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[2] = "  ".length();
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[3] = "   ".length();
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[4] = 73 + 92 - 85 + 74;
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[5] = 0xc2 ^ 0xc4 ^ "  ".length();
        ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[6] = 0xbd ^ 0xb4 ^ " ".length();
    }

    private static String decryptString(final String data, final String secret) {
        try {
            // Unlike decryptDes, the whole digest is the key rather than a truncated prefix; the
            // decrypt mode, Base64 and UTF-8 handling and the null result on failure are the same.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer.intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
