// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

public class ServerConfigurationManager {
    /** The online players (EntityPlayerMP). */
    public final List field_72404_b = new ArrayList();
}
