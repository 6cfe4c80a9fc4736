/*
 * MethodNode at API level ASM5 that SpecialClassNode creates for each method it reads, with one
 * addition: a search of the instruction list by opcode.
 */
package ua.caldalia.cubix_ae.asm.api;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class SpecialMethodNode extends MethodNode {

    public SpecialMethodNode(int access, String name, String desc, String signature, String[] exceptions) {
        super(Opcodes.ASM5, access, name, desc, signature, exceptions);
    }

    // Every instruction of the method with the given opcode, in order
    @SuppressWarnings("unchecked")
    public <T extends AbstractInsnNode> List<T> findAllOpcodes(int opcode) {
        List<T> found = new ArrayList<>();
        for (AbstractInsnNode insn : instructions.toArray()) {
            // Labels, line numbers and frames have opcode -1. T is unchecked, so a wrong T fails
            // only where the caller uses an element.
            if (insn.getOpcode() == opcode) {
                found.add((T) insn);
            }
        }
        return found;
    }
}
