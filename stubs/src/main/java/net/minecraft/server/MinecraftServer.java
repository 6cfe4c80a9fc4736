// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.server;

import net.minecraft.server.management.ServerConfigurationManager;

/** The running server: the last one made. */
public class MinecraftServer {
    private static MinecraftServer server;
    private final ServerConfigurationManager configManager = new ServerConfigurationManager();

    public MinecraftServer() {
        server = this;
    }

    public static MinecraftServer func_71276_C() {
        return server;
    }

    public ServerConfigurationManager func_71203_ab() {
        return configManager;
    }
}
