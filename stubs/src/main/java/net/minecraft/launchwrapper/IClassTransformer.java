// Stand-in for LaunchWrapper: plain, only what CubixAE calls.
package net.minecraft.launchwrapper;

/** Rewrites the bytes of a class before it is defined. */
public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
