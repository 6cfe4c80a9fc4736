// Stand-in for LaunchWrapper: plain, only what CubixAE calls.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.Map;

/** Shared values of the launch (the loader puts its flags here). */
public class Launch {
    public static Map<String, Object> blackboard = new HashMap<>();
}
