// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public float field_70177_z;
    public float field_70125_A;
    private boolean sneaking;
    private final UUID uuid = UUID.randomUUID();

    public Entity(World world) {
        this.field_70170_p = world;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 func_70676_i(float partialTicks) {
        final double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
        return Vec3.func_72443_a(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public UUID func_110124_au() {
        return uuid;
    }
}
