// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.List;

public class FMLInterModComms {
    /** Sent messages, each {modId, key, value}. */
    public static final List<String[]> MESSAGES = new ArrayList<>();

    public static boolean sendMessage(String modId, String key, String value) {
        MESSAGES.add(new String[] {modId, key, value});
        return true;
    }
}
