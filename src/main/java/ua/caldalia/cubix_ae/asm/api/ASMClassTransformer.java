package ua.caldalia.cubix_ae.asm.api;

import org.objectweb.asm.ClassReader;

/**
 * Rewrites one class given as a {@link SpecialClassNode}. ClassTransformerImpl ORs the ordinals of the
 * results: 0 leaves the bytes alone, exactly 1 writes the class as is, anything higher recomputes the
 * maximum stack and locals.
 */
public interface ASMClassTransformer {

    default TransformResult transformClass(String className, String transformedName, ClassReader reader, SpecialClassNode classNode) {
        return TransformResult.NOT_MODIFIED;
    }

    default TransformResult transformClassClient(String className, String transformedName, ClassReader reader, SpecialClassNode classNode) {
        return TransformResult.NOT_MODIFIED;
    }

    enum TransformResult {
        NOT_MODIFIED,
        MODIFIED,
        MODIFIED_STACK
    }
}
