// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.asm.transformers.deobf;

/** Here names are already the ones the code uses, so both ways map a name to itself. */
public class FMLDeobfuscatingRemapper {
    public static final FMLDeobfuscatingRemapper INSTANCE = new FMLDeobfuscatingRemapper();

    public String map(String name) {
        return name;
    }

    public String unmap(String name) {
        return name;
    }
}
