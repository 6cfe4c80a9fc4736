package ua.caldalia.cubix_ae.asm.api;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * An instruction list built by chained calls. {@code startIf(op)} opens a block entered when the jump
 * condition of {@code op} holds for the value(s) on the stack (it jumps past the block on the opposite
 * condition); {@code endIf()} closes the innermost open block.
 */
public class SpecialInsnList extends InsnList {

    private final Deque<LabelNode> openIfs = new ArrayDeque<>();

    public SpecialInsnList aLoad(int var) {
        add(new VarInsnNode(Opcodes.ALOAD, var));
        return this;
    }

    public SpecialInsnList iLoad(int var) {
        add(new VarInsnNode(Opcodes.ILOAD, var));
        return this;
    }

    public SpecialInsnList push1() {
        add(new InsnNode(Opcodes.ICONST_1));
        return this;
    }

    public SpecialInsnList checkCast(String type) {
        add(new TypeInsnNode(Opcodes.CHECKCAST, type));
        return this;
    }

    public SpecialInsnList invokeStatic(String owner, String name, String desc) {
        add(new MethodInsnNode(Opcodes.INVOKESTATIC, owner, name, desc, false));
        return this;
    }

    public SpecialInsnList invokeInterface(String owner, String name, String desc) {
        add(new MethodInsnNode(Opcodes.INVOKEINTERFACE, owner, name, desc, true));
        return this;
    }

    public SpecialInsnList startIf(int jumpOpcode) {
        LabelNode end = new LabelNode();
        openIfs.push(end);
        add(new JumpInsnNode(opposite(jumpOpcode), end));
        return this;
    }

    public SpecialInsnList endIf() {
        add(openIfs.pop());
        return this;
    }

    public SpecialInsnList vReturn() {
        add(new InsnNode(Opcodes.RETURN));
        return this;
    }

    // A fresh list with clones of these instructions (labels cloned too)
    public SpecialInsnList copy() {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode insn : toArray()) {
            if (insn instanceof LabelNode) {
                labels.put((LabelNode) insn, new LabelNode());
            }
        }
        SpecialInsnList copy = new SpecialInsnList();
        for (AbstractInsnNode insn : toArray()) {
            copy.add(insn.clone(labels));
        }
        return copy;
    }

    // IFEQ..IF_ACMPNE come in pairs of opposites, as do IFNULL/IFNONNULL
    private static int opposite(int jumpOpcode) {
        if (jumpOpcode == Opcodes.IFNULL || jumpOpcode == Opcodes.IFNONNULL) {
            return jumpOpcode ^ 1;
        }
        return ((jumpOpcode - Opcodes.IFEQ) ^ 1) + Opcodes.IFEQ;
    }
}
