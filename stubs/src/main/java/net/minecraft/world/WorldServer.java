// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.world;

import net.minecraft.server.management.PlayerManager;

public class WorldServer extends World {
    private final PlayerManager playerManager = new PlayerManager(this);

    public PlayerManager func_73040_p() {
        return playerManager;
    }
}
