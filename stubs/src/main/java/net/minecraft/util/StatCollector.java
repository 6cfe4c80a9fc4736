// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.util;

/** No language files are loaded: a key translates to itself. */
public class StatCollector {
    public static String func_74838_a(String key) {
        return key;
    }
}
