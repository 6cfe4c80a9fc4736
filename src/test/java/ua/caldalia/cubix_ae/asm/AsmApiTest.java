/*
 * Tests the bytecode helper API on the nested Sample class. Each test reads Sample's compiled
 * bytes into a SpecialClassNode and changes it through one helper. It then either defines the
 * changed bytes and calls them by reflection, or inspects the generated instructions directly.
 * read always parses a clean copy from the class file. load writes the node with the given
 * ClassWriter and defines it under Sample's own name in a new child loader, so patched copies
 * never clash with Sample or with each other. The last test checks ASMCoreMod's transformer list
 * and how it takes its flag.
 */
package ua.caldalia.cubix_ae.asm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

import net.minecraft.launchwrapper.LaunchClassLoader;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodNode;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer.TransformResult;
import ua.caldalia.cubix_ae.asm.api.ComputeFramesClassWriter;
import ua.caldalia.cubix_ae.asm.api.SpecialClassNode;
import ua.caldalia.cubix_ae.asm.api.SpecialInsnList;
import ua.caldalia.cubix_ae.asm.api.impl.AddInterfaceTransformer;

public class AsmApiTest {

    public static class Sample {
        public int count;

        public void add(int n) {
            count += n;
        }

        private int twice(int x) {
            return 2 * x;
        }

        static int square(int x) {
            return x * x;
        }
    }

    /**
     * Target of the call injected into add: true for positive n, and on true the injected branch
     * returns at once, so only non-positive amounts reach the original body.
     */
    public static boolean skip(Object self, int n) {
        return n > 0;
    }

    static SpecialClassNode read() throws Exception {
        SpecialClassNode node = new SpecialClassNode();
        // The resource name is relative to Sample's package, so it finds the nested class's own
        // file; flags 0 keep the class as compiled, debug data and frames included.
        try (InputStream in = Sample.class.getResourceAsStream("AsmApiTest$Sample.class")) {
            new ClassReader(in).accept(node, 0);
        }
        return node;
    }

    static Class<?> load(SpecialClassNode node, ClassWriter writer) {
        node.accept(writer);
        byte[] bytes = writer.toByteArray();
        // defineClass is protected, so an anonymous subclass exposes it through define; the parent
        // is this test's loader, so calls back into AsmApiTest, such as skip, resolve.
        return new ClassLoader(AsmApiTest.class.getClassLoader()) {
            Class<?> define() {
                return defineClass(Sample.class.getName(), bytes, 0, bytes.length);
            }
        }.define();
    }

    @Test
    public void insnListInsertsEarlyReturnWrittenWithComputedFrames() throws Exception {
        SpecialClassNode node = read();
        // The list goes before add's first instruction: load this and n, call skip, and return at
        // once when it gives true.
        node.getMethod("add").instructions.insert(new SpecialInsnList().aLoad(0).iLoad(1)
                .invokeStatic("ua/caldalia/cubix_ae/asm/AsmApiTest", "skip", "(Ljava/lang/Object;I)Z")
                .startIf(Opcodes.IFNE).vReturn().endIf());
        // the writer must come from a LaunchClassLoader, as in the game
        URL classes = ComputeFramesClassWriter.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader launch = new LaunchClassLoader(new URL[]{classes});
        // The writer is loaded and created through the LaunchClassLoader, so it is that loader's
        // copy that writes the patched add, whose injected branch adds a jump target.
        ClassWriter writer = (ClassWriter) launch.loadClass(ComputeFramesClassWriter.class.getName()).newInstance();
        Class<?> patched = load(node, writer);
        Object sample = patched.newInstance();
        patched.getMethod("add", int.class).invoke(sample, 5);
        patched.getMethod("add", int.class).invoke(sample, -2);
        // add(5) took the early return and add(-2) ran, so count goes from 0 to -2.
        assertEquals(-2, patched.getField("count").get(sample));
    }

    @Test
    public void invokersCallTheTargetMethods() throws Exception {
        SpecialClassNode node = read();
        // twice is private and square is static, so the builders are told so; callTwice is then
        // called on an instance and callSquare with a null receiver.
        node.generateInvokerForMethod("twice").invokerName("callTwice").setSpecial(true).build();
        node.generateInvokerForMethod("square").invokerName("callSquare").setStatic(true).build();
        Class<?> patched = load(node, new ClassWriter(ClassWriter.COMPUTE_MAXS));
        // 21 * 2 = 42 and 7 * 7 = 49 show that each invoker passes its argument on and returns the
        // target's result.
        assertEquals(42, patched.getMethod("callTwice", int.class).invoke(patched.newInstance(), 21));
        assertEquals(49, patched.getMethod("callSquare", int.class).invoke(null, 7));
    }

    @Test
    public void getterLoadsTheFieldAndReturnsIt() throws Exception {
        SpecialClassNode node = read();
        node.generateGetterForField("count").getterMethodName("getCount").build();
        // The generated getter is expected as the last entry in methods, after Sample's own
        // methods.
        MethodNode getter = node.methods.get(node.methods.size() - 1);
        int[] opcodes = new int[getter.instructions.size()];
        for (int i = 0; i < opcodes.length; i++) opcodes[i] = getter.instructions.get(i).getOpcode();
        // Exactly three instructions: load this, read count from this class, and return it as an
        // int.
        assertArrayEquals(new int[]{Opcodes.ALOAD, Opcodes.GETFIELD, Opcodes.IRETURN}, opcodes);
        AbstractInsnNode get = getter.instructions.get(1);
        assertEquals("count", ((FieldInsnNode) get).name);
        assertEquals(node.name, ((FieldInsnNode) get).owner);
    }

    @Test
    public void addInterfaceTransformerAddsBothWays() throws Exception {
        SpecialClassNode node = read();
        // The one-argument form takes a dotted class name and reports MODIFIED_STACK; the result
        // of the false-flag form is not checked, only that the loaded class then implements both
        // interfaces.
        assertEquals(TransformResult.MODIFIED_STACK,
                new AddInterfaceTransformer("java.io.Serializable").transformClass(null, null, null, node));
        new AddInterfaceTransformer(false, "java.lang.Cloneable").transformClass(null, null, null, node);
        Object sample = load(node, new ClassWriter(ClassWriter.COMPUTE_MAXS)).newInstance();
        assertTrue(sample instanceof Serializable && sample instanceof Cloneable);
    }

    @Test
    public void coreModNamesOneTransformerAndTakesTheObfFlag() {
        ASMCoreMod coreMod = new ASMCoreMod();
        // ASMCoreMod names exactly one transformer class.
        assertEquals(1, coreMod.getASMTransformerClass().length);
        // The map answers TRUE for every key, so whatever key injectData reads, the test can check
        // that the value lands in the static isObfEnv.
        coreMod.injectData(new HashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                return Boolean.TRUE;
            }
        });
        assertTrue(ASMCoreMod.isObfEnv);
    }
}
