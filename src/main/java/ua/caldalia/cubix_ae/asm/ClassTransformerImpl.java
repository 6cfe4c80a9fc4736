/*
 * Rewrites loaded classes through a chain of ASM transformers and, when any of them reports a
 * change, returns re-serialized bytecode instead of the original buffer. Per class, transform()
 * runs the transformers registered for that exact class name, then the optional ones registered
 * for it, then the global ones, all sharing one parsed SpecialClassNode and one ClassReader. Their
 * result ordinals are OR-ed into a mask that decides whether to re-serialize and which ClassWriter
 * flags to use. The static initializer must run initInts before initStrings, because every string
 * and many numbers are looked up through the intConsts table. It also recreates the two dump
 * directories that transform() writes each changed class and its textual trace into.
 */
package ua.caldalia.cubix_ae.asm;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.Launch;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.util.TraceClassVisitor;

import ru.ralnerix.cutter.invoke.Invoke;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer;
import ua.caldalia.cubix_ae.asm.api.ComputeFramesClassWriter;
import ua.caldalia.cubix_ae.asm.api.PairKV;
import ua.caldalia.cubix_ae.asm.api.SpecialClassNode;
import ua.caldalia.cubix_ae.asm.api.impl.AddInterfaceTransformer;
import ua.caldalia.cubix_ae.asm.transformers.AEBasePartTransformer;
import ua.caldalia.cubix_ae.asm.transformers.AENetworkProxyTransformer;
import ua.caldalia.cubix_ae.asm.transformers.ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer;
import ua.caldalia.cubix_ae.asm.transformers.GridConnectionTransformer;
import ua.caldalia.cubix_ae.asm.transformers.GridNodeTransformer;
import ua.caldalia.cubix_ae.asm.transformers.GridNode_MachineSecurityBreak;
import ua.caldalia.cubix_ae.asm.transformers.GuiRecipeTransformer;
import ua.caldalia.cubix_ae.asm.transformers.PacketBufferTransformer;
import ua.caldalia.cubix_ae.asm.transformers.PacketPatternSlotTransformer;
import ua.caldalia.cubix_ae.asm.transformers.TileEnergyCellTransformer;
import ua.caldalia.cubix_ae.asm.transformers.TileEssentiaCellWorkbenchTransformer;
import ua.caldalia.cubix_ae.asm.transformers.TransformDualityInterface;

public class ClassTransformerImpl
        implements IClassTransformer {
    /**
     * Transformers tried on every class, after the class-specific and optional ones, in
     * registration order.
     */
    private final List<ASMClassTransformer> globalTransformers = new ArrayList();
    /**
     * Transformers keyed by transformed class name; a name may map to several, and they run in the
     * order they were added.
     */
    private final Map<String, List<ASMClassTransformer>> specialTransformers = new HashMap<String, List<ASMClassTransformer>>();
    /**
     * Per-class pairs of a mod id (key) and a transformer (value); transform() runs each pair's
     * transformer through getValue() between the special and the global passes.
     */
    private final Map<String, List<PairKV<String, ASMClassTransformer>>> optionalTransformers = new HashMap<String, List<PairKV<String, ASMClassTransformer>>>();
    /**
     * Directory for raw transformed class files; stays null if the static setup throws before
     * assigning it, and transform() then skips writing class files.
     */
    private static Path classDir;
    /**
     * Directory for text traces of transformed classes; null in the same failure case, which makes
     * transform() skip tracing.
     */
    private static Path asmDir;
    public static final boolean $assertionsOff;
    public static final boolean $assertionsDisabled$;
    public static final boolean $assertionsDisabled$$;
    /**
     * Decoded string table, read only through intConsts indices; an entry is null if its
     * decryption failed.
     */
    private static String[] strs;
    /**
     * Lookup table of integers used in place of literals; filled by initInts with 29 entries.
     */
    private static int[] intConsts;

    static {
        // initInts must come first: initStrings sizes and indexes strs through intConsts, and an
        // unfilled table would throw a NullPointerException here.
        ClassTransformerImpl.initInts();
        ClassTransformerImpl.initStrings();
        // intConsts[1] is 1, so this field and the next are both always true.
        $assertionsDisabled$ = ClassTransformerImpl.intConsts[1] != 0;
        $assertionsDisabled$$ = ClassTransformerImpl.intConsts[1] != 0;
        // Read from the launch blackboard under the key in strs[22] and unboxed to a primitive
        // boolean.
        $assertionsOff = (Boolean)Launch.blackboard.get(ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[24]]);
        // Recreate empty dump directories for transformed classes and their ASM traces
        try {
            // The empty String array (intConsts[0] is 0) passes no further path segments, so the
            // root directory is exactly strs[23].
            Path rootDir = Paths.get(ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[25]], new String[ClassTransformerImpl.intConsts[0]]);
            asmDir = rootDir.resolve(ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[26]]);
            classDir = rootDir.resolve(ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[27]]);
            if (Files.exists(asmDir, new LinkOption[ClassTransformerImpl.intConsts[0]])) {
                // Reverse order puts every child before its parent, so files are deleted before
                // their directories; File::delete fails on a non-empty directory, which would
                // leave the tree behind.
                Files.walk(asmDir, new FileVisitOption[ClassTransformerImpl.intConsts[0]]).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
            if (Files.exists(classDir, new LinkOption[ClassTransformerImpl.intConsts[0]])) {
                Files.walk(classDir, new FileVisitOption[ClassTransformerImpl.intConsts[0]]).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
            // Runs after the deletions, so each dump directory starts empty for this launch;
            // createDirectories also creates any missing parent directories.
            Files.createDirectories(asmDir, new FileAttribute[ClassTransformerImpl.intConsts[0]]);
            Files.createDirectories(classDir, new FileAttribute[ClassTransformerImpl.intConsts[0]]);
        }
        catch (Throwable e) {
            // dumping is optional, failures are ignored
        }
    }

    /**
     * Global transformers see every class that reaches the third pass of transform().
     */
    public void registerGlobalTransformer(ASMClassTransformer transformer) {
        this.globalTransformers.add(transformer);
    }

    /**
     * Registers the fixed class-specific transformers; each name comes from strs, so a failed
     * decryption leaves a null key for that entry in specialTransformers.
     */
    public ClassTransformerImpl() {
        this.registerSpecialTransformer(new GridNodeTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[0]]);
        this.registerSpecialTransformer(new GridConnectionTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[1]]);
        this.registerSpecialTransformer(new AEBasePartTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[2]]);
        this.registerSpecialTransformer(new AENetworkProxyTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[3]]);
        this.registerSpecialTransformer(new AddInterfaceTransformer(new String[]{ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[4]]}), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[5]]);
        this.registerSpecialTransformer(new AddInterfaceTransformer(new String[]{ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[6]]}), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[7]]);
        this.registerSpecialTransformer(new TransformDualityInterface(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[8]]);
        this.registerSpecialTransformer(new TileEnergyCellTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[9]]);
        this.registerSpecialTransformer(new PacketPatternSlotTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[10]]);
        this.registerSpecialTransformer(new GuiRecipeTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[11]]);
        this.registerSpecialTransformer(new ExtremeShapedRecipeHandler_CachedExtremeRecipeTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[12]]);
        this.registerSpecialTransformer(new GridNode_MachineSecurityBreak(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[13]]);
        this.registerSpecialTransformer(new PacketBufferTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[14]]);
        // intConsts[0] is 0, so this AddInterfaceTransformer is built with its boolean argument
        // set to false, unlike the other two built with the array-only constructor.
        this.registerSpecialTransformer(new AddInterfaceTransformer(ClassTransformerImpl.intConsts[0] != 0, new String[]{ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[15]]}), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[16]]);
        this.registerSpecialTransformer(new TileEssentiaCellWorkbenchTransformer(), ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[17]]);
    }

    /**
     * Creates the list on first use with capacity 1, since most classes get one transformer, then
     * appends, so later registrations for the same class run after earlier ones.
     */
    public void registerSpecialTransformer(ASMClassTransformer transformer, String clazz) {
        this.specialTransformers.computeIfAbsent(clazz, k -> new ArrayList(ClassTransformerImpl.intConsts[1])).add(transformer);
    }

    /**
     * Returns null for null input, the original buffer when nothing changed, and otherwise freshly
     * written bytes; failures while dumping are caught and never change the return value.
     */
    public byte[] transform(String className, String transformedClassName, byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        // Classes whose untransformed name starts with strs[18] are returned untouched, without
        // being parsed.
        if (className.startsWith(ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[18]])) {
            return buffer;
        }
        SpecialClassNode classNode = new SpecialClassNode();
        ClassReader reader = new ClassReader(buffer);
        // Flags 0 means a full parse keeping code, debug info and frames, so transformers see the
        // complete class.
        reader.accept(classNode, ClassTransformerImpl.intConsts[0]);
        // Bit mask built from result ordinals; for example ordinals 1 and 2 combine to 3, and it
        // stays 0 only if every result has ordinal 0.
        int transform = ClassTransformerImpl.intConsts[0];
        for (ASMClassTransformer transformer : this.specialTransformers.getOrDefault(transformedClassName, Collections.emptyList())) {
            // Every transformer is called here on both sides; its result must not be null, or
            // ordinal() throws.
            transform |= transformer.transformClass(className, transformedClassName, reader, classNode).ordinal();
            // The client-side hook is wrapped by Invoke.clientValue; a null result is skipped
            // below, so it adds no bits.
            ASMClassTransformer.TransformResult resultClient = Invoke.clientValue(() -> transformer.transformClassClient(className, transformedClassName, reader, classNode));
            // The supplier for the server side always yields null, so it adds bits only if
            // Invoke.serverValue returns something non-null.
            ASMClassTransformer.TransformResult resultServer = Invoke.serverValue(() -> null);
            if (resultClient != null) {
                transform |= resultClient.ordinal();
            }
            if (resultServer == null) continue;
            transform |= resultServer.ordinal();
        }
        // Second pass, over the optional pairs for this class name, with the same OR-ing as the
        // first pass.
        for (PairKV<String, ASMClassTransformer> pair : this.optionalTransformers.getOrDefault(transformedClassName, Collections.emptyList())) {
            transform |= pair.getValue().transformClass(className, transformedClassName, reader, classNode).ordinal();
            ASMClassTransformer.TransformResult resultClient = Invoke.clientValue(() -> pair.getValue().transformClassClient(className, transformedClassName, reader, classNode));
            ASMClassTransformer.TransformResult resultServer = Invoke.serverValue(() -> null);
            if (resultClient != null) {
                transform |= resultClient.ordinal();
            }
            if (resultServer == null) continue;
            transform |= resultServer.ordinal();
        }
        // Last pass: global transformers see the node after all class-specific edits.
        for (ASMClassTransformer transformer : this.globalTransformers) {
            transform |= transformer.transformClass(className, transformedClassName, reader, classNode).ordinal();
            ASMClassTransformer.TransformResult resultClient = Invoke.clientValue(() -> transformer.transformClassClient(className, transformedClassName, reader, classNode));
            ASMClassTransformer.TransformResult resultServer = Invoke.serverValue(() -> null);
            if (resultClient != null) {
                transform |= resultClient.ordinal();
            }
            if (resultServer == null) continue;
            transform |= resultServer.ordinal();
        }
        // The low 16 bits of the ASM version hold the class-file major version; for example 52
        // gives 52 > 50, so frames are recomputed, while 50 or below takes the plain ClassWriter.
        boolean computeFrames = (classNode.version & ClassTransformerImpl.intConsts[19]) > ClassTransformerImpl.intConsts[20];
        // Nothing reported a change, so the original bytes are returned and no dump files are
        // written.
        if (transform == 0) {
            return buffer;
        }
        // For old class versions, a mask of exactly 1 uses ClassWriter flags 0 (nothing
        // recomputed); any other non-zero mask, such as 2 or 3, passes 1, which is ASM's
        // COMPUTE_MAXS.
        ClassWriter writer = computeFrames ? new ComputeFramesClassWriter() : new ClassWriter(transform == ClassTransformerImpl.intConsts[1] ? ClassTransformerImpl.intConsts[0] : ClassTransformerImpl.intConsts[1]);
        classNode.accept(writer);
        byte[] classBytes = writer.toByteArray();
        if (classDir != null && transform != 0) {
            try {
                // File name is the transformed class name plus the suffix strs[19], placed
                // directly in classDir.
                Path classFile = classDir.resolve(transformedClassName + ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[21]]);
                // A write error or a null suffix is caught below, and the transformed bytes are
                // still returned.
                Files.write(classFile, classBytes, StandardOpenOption.CREATE);
            }
            catch (IOException | NullPointerException ignored) {
            }
        }
        if (asmDir != null && transform != 0) {
            // Re-reads the written bytes rather than the node, so the trace shows exactly what the
            // JVM will load; try-with-resources closes the file on every path.
            try (PrintWriter traceWriter = new PrintWriter(asmDir.resolve(transformedClassName + ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[22]]).toFile())) {
                TraceClassVisitor traceVisitor = new TraceClassVisitor(traceWriter);
                ClassReader traceReader = new ClassReader(classBytes);
                traceReader.accept(traceVisitor, ClassTransformerImpl.intConsts[0]);
            }
            catch (IOException | NullPointerException ignored) {
                // On failure the message strs[23] and the class name go to standard output, then
                // the node traces itself as a fallback.
                System.out.println(ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[23]] + transformedClassName);
                classNode.trace();
            }
        }
        return classBytes;
    }

    /**
     * Registers one transformer instance under each given name by delegating to the single-name
     * overload, so the shared instance runs for every listed class; an empty array registers
     * nothing.
     */
    public void registerSpecialTransformer(ASMClassTransformer transformer, String ... clazz) {
        String[] classNames = clazz;
        int count = classNames.length;
        int index = ClassTransformerImpl.intConsts[0];
        while (index < count) {
            String className = classNames[index];
            this.registerSpecialTransformer(transformer, className);
            ++index;
        }
    }

    /**
     * Fills all 26 slots (intConsts[28] is 26): indices 0 to 18 directly, then 19 to 25 through
     * intConsts[21] to intConsts[27]. Each slot uses one of three decoders.
     */
    private static void initStrings() {
        strs = new String[ClassTransformerImpl.intConsts[28]];
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[0]] = ClassTransformerImpl.decodeBase64Xor("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[1]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[2]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[3]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[4]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[5]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[6]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[7]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[8]] = ClassTransformerImpl.decodeBase64Xor("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[9]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[10]] = ClassTransformerImpl.decodeBase64Xor("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[11]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[12]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[13]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[14]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[15]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[16]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[17]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[18]] = ClassTransformerImpl.decryptWithDigestKey("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[21]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[22]] = ClassTransformerImpl.decodeBase64Xor("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[23]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[24]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[25]] = ClassTransformerImpl.decodeBase64Xor("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[26]] = ClassTransformerImpl.decryptDes("", "");
        ClassTransformerImpl.strs[ClassTransformerImpl.intConsts[27]] = ClassTransformerImpl.decryptDes("", "");
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    public void registerOptionalTransformer(ASMClassTransformer transformer, String clazz, String modid) {
        this.optionalTransformers.computeIfAbsent(clazz, k -> new ArrayList(ClassTransformerImpl.intConsts[1])).add(new PairKV<String, ASMClassTransformer>(modid, transformer));
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key char at the same
     * position modulo the key length. With a 3-char key, char 4 uses key char 1.
     */
    private static String decodeBase64Xor(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ClassTransformerImpl.intConsts[0];
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = ClassTransformerImpl.intConsts[0];
        while (ClassTransformerImpl.isLessThan(i, length)) {
            char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return sb.toString();
    }

    /**
     * Decrypts Base64 ciphertext with DES; on any exception it prints the stack trace and returns
     * null rather than throwing.
     */
    private static String decryptDes(String c, String k) {
        try {
            // The digest of the key string is cut to its first 8 bytes (intConsts[8]), the key
            // length DES requires.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), ClassTransformerImpl.intConsts[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 (intConsts[2]) is Cipher.DECRYPT_MODE.
            cipher.init(ClassTransformerImpl.intConsts[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(c.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDes, but the whole digest becomes the key and the cipher is named separately; it
     * also returns null after printing the stack trace on failure.
     */
    private static String decryptWithDigestKey(String c, String k) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ClassTransformerImpl.intConsts[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(c.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Entries 0 to 18 hold their own index, entry 19 holds the 16-bit mask and entry 20 the
     * version threshold 50, and entries 21 to 28 hold 19 to 26, shifted by two.
     */
    private static void initInts() {
        ClassTransformerImpl.intConsts = new int[29];
        ClassTransformerImpl.intConsts[0] = 0;
        ClassTransformerImpl.intConsts[1] = 1;
        ClassTransformerImpl.intConsts[2] = 2;
        ClassTransformerImpl.intConsts[3] = 3;
        ClassTransformerImpl.intConsts[4] = 4;
        ClassTransformerImpl.intConsts[5] = 5;
        ClassTransformerImpl.intConsts[6] = 6;
        ClassTransformerImpl.intConsts[7] = 7;
        ClassTransformerImpl.intConsts[8] = 8;
        ClassTransformerImpl.intConsts[9] = 9;
        ClassTransformerImpl.intConsts[10] = 10;
        ClassTransformerImpl.intConsts[11] = 11;
        ClassTransformerImpl.intConsts[12] = 12;
        ClassTransformerImpl.intConsts[13] = 13;
        ClassTransformerImpl.intConsts[14] = 14;
        ClassTransformerImpl.intConsts[15] = 15;
        ClassTransformerImpl.intConsts[16] = 16;
        ClassTransformerImpl.intConsts[17] = 17;
        ClassTransformerImpl.intConsts[18] = 18;
        // Masks the class version down to its major number in transform().
        ClassTransformerImpl.intConsts[19] = 0xFFFF;
        ClassTransformerImpl.intConsts[20] = 50;
        ClassTransformerImpl.intConsts[21] = 19;
        ClassTransformerImpl.intConsts[22] = 20;
        ClassTransformerImpl.intConsts[23] = 21;
        ClassTransformerImpl.intConsts[24] = 22;
        ClassTransformerImpl.intConsts[25] = 23;
        ClassTransformerImpl.intConsts[26] = 24;
        ClassTransformerImpl.intConsts[27] = 25;
        ClassTransformerImpl.intConsts[28] = 26;
    }
}
