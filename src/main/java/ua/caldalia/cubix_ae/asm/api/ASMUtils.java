package ua.caldalia.cubix_ae.asm.api;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class ASMUtils {

    // xLOAD opcode for a value of the given type
    public static int getLoadOpcodeFromType(Type type) {
        return type.getOpcode(Opcodes.ILOAD);
    }

    // xRETURN opcode for the given type, RETURN for void
    public static int getReturnOpcodeFromType(Type type) {
        return type.getOpcode(Opcodes.IRETURN);
    }
}
