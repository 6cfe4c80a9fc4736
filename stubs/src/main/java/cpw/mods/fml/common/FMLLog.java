// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common;

public class FMLLog {
    public static void bigWarning(String format, Object... data) {
        System.err.println("[FML] WARN " + (format == null ? null : String.format(format, data)));
    }
}
