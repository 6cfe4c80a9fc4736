// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common;

import java.util.LinkedHashSet;
import java.util.Set;

public class Loader {
    /** Ids of the loaded mods; the start fills it. */
    public static final Set<String> MOD_IDS = new LinkedHashSet<>();

    public static boolean isModLoaded(String modid) {
        return MOD_IDS.contains(modid);
    }
}
