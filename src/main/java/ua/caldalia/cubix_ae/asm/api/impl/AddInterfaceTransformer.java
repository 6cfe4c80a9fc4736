/*
 * Adds a fixed list of interface names to a class being transformed. It does this either through
 * the node's addInterface builder or by appending straight to its interfaces list. The static
 * initializer fills the constant table before any constructor runs. The varargs-only constructor
 * reads entry 0 of that table, set to " ".length() = 1, so it takes the builder path. The
 * two-argument constructor takes the flag explicitly.
 */
package ua.caldalia.cubix_ae.asm.api.impl;

import org.objectweb.asm.ClassReader;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer;
import ua.caldalia.cubix_ae.asm.api.SpecialClassNode;

public class AddInterfaceTransformer implements ASMClassTransformer {

    private final String[] toAdd;

    private final boolean useGenerator;

    private static int[] intConstants;

    @Override
    public TransformResult transformClass(final String className, final String transformedName, final ClassReader reader, final SpecialClassNode classNode) {
        if (this.useGenerator) {
            for (final String iface : this.toAdd) {
                classNode.addInterface(iface).build();
            }
        } else {
            for (final String iface : this.toAdd) {
                // The direct path swaps one character for another in each name before adding it,
                // with both characters taken from the constant table; the builder path passes
                // names unchanged.
                classNode.interfaces.add(iface.replace((char)intConstants[2], (char)intConstants[3]));
            }
        }
        return TransformResult.MODIFIED_STACK;
    }

    public AddInterfaceTransformer(final String... toAdd) {
        this.toAdd = toAdd;
        this.useGenerator = intConstants[0] != 0;
    }

    static {
        initIntConstants();
    }

    public AddInterfaceTransformer(final boolean useGenerator, final String... toAdd) {
        this.toAdd = toAdd;
        this.useGenerator = useGenerator;
    }

    private static void initIntConstants() {
        (AddInterfaceTransformer.intConstants = new int[4])[0] = " ".length();
        AddInterfaceTransformer.intConstants[1] = (0x8e ^ 0xb7 ^ (0x9d ^ 0xac)) & (0x51 ^ 7 ^ (0x3f ^ 0x61) ^ -" ".length());
        AddInterfaceTransformer.intConstants[2] = 0x58 ^ 0x6b ^ (0xb5 ^ 0xa8);
        AddInterfaceTransformer.intConstants[3] = 2 + 90 - -17 + 77 ^ 54 + 115 - 21 + 1;
    }
}
