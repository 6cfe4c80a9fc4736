// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.server.management;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.MathHelper;
import net.minecraft.world.WorldServer;

/** A player in this world watches the chunks within the view radius around the chunk he stands in. */
public class PlayerManager {
    private static final int VIEW_RADIUS = 10;
    private final WorldServer world;

    public PlayerManager(WorldServer world) {
        this.world = world;
    }

    public boolean func_72694_a(EntityPlayerMP player, int chunkX, int chunkZ) {
        return player.field_70170_p == world
                && Math.abs((MathHelper.func_76128_c(player.field_70165_t) >> 4) - chunkX) <= VIEW_RADIUS
                && Math.abs((MathHelper.func_76128_c(player.field_70161_v) >> 4) - chunkZ) <= VIEW_RADIUS;
    }
}
