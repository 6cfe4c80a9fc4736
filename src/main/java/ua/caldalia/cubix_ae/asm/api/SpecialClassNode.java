/*
 * ASM ClassNode whose visitMethod creates SpecialMethodNode entries, so reading a class into it
 * lets lookups hand back methods as that type. Method and field lookups scan in declaration order
 * and return the first match or null, and a null descriptor matches any descriptor. The builder
 * factories return helpers bound to this node, and InterfaceBuilder.build() writes straight into
 * its interfaces list.
 */
package ua.caldalia.cubix_ae.asm.api;

import java.io.PrintWriter;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.util.TraceClassVisitor;

public class SpecialClassNode extends ClassNode {

    public SpecialClassNode() {
        super(Opcodes.ASM5);
    }

    @Override
    public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
        // Each method that is read becomes a SpecialMethodNode and is appended, which keeps
        // declaration order; returning it lets the reader fill in its code.
        SpecialMethodNode method = new SpecialMethodNode(access, name, desc, signature, exceptions);
        methods.add(method);
        return method;
    }

    // First method with this name, or null
    public SpecialMethodNode getMethod(String name) {
        return findMethod(name, null);
    }

    public SpecialMethodNode getMethod(String name, MethodDescription desc) {
        // desc.build() is compared with method.desc as a plain string, so it has to produce the
        // exact JVM descriptor.
        return findMethod(name, desc.build());
    }

    // First method named either way (readable or obfuscated name), or null
    public SpecialMethodNode getMethodObf(String name, String obfName) {
        SpecialMethodNode method = findMethod(name, null);
        // The first name is searched across all methods before the second one is tried, so a match
        // on name wins even when an earlier method matches obfName.
        return method != null ? method : findMethod(obfName, null);
    }

    public FieldNode getField(String name) {
        return getField(name, null);
    }

    public FieldNode getField(String name, String desc) {
        for (FieldNode field : fields) {
            // A null desc matches any type, so the first field with that name is returned.
            if (field.name.equals(name) && (desc == null || field.desc.equals(desc))) {
                return field;
            }
        }
        return null;
    }

    public InterfaceBuilder addInterface(String name) {
        return new InterfaceBuilder(name);
    }

    public FieldGetterBuilder generateGetterForField(String name) {
        return new FieldGetterBuilder(this, name);
    }

    public FieldSetterBuilder generateSetterForField(String name) {
        return new FieldSetterBuilder(this, name);
    }

    public MethodInvokerBuilder generateInvokerForMethod(String name) {
        return new MethodInvokerBuilder(this, name);
    }

    // Prints the class as ASM text to standard output
    public void trace() {
        // Autoflush is on, so the listing appears without an explicit flush.
        accept(new TraceClassVisitor(new PrintWriter(System.out, true)));
    }

    private SpecialMethodNode findMethod(String name, String desc) {
        for (MethodNode method : methods) {
            if (method.name.equals(name) && (desc == null || method.desc.equals(desc))) {
                // The cast holds for methods created through visitMethod; a plain MethodNode put
                // into methods some other way would throw ClassCastException here.
                return (SpecialMethodNode) method;
            }
        }
        return null;
    }

    // Adds an interface (dotted or internal name) to the class unless it already has it
    public class InterfaceBuilder {
        private final String name;

        private InterfaceBuilder(String name) {
            this.name = name;
        }

        public void build() {
            // Dotted names such as java.util.List become java/util/List before the duplicate
            // check, so both spellings count as the same interface.
            String internalName = name.replace('.', '/');
            if (!interfaces.contains(internalName)) {
                interfaces.add(internalName);
            }
        }
    }
}
