/*
 * Cooldown manager keyed by player UUID. Each EntityPlayer overload passes the player's UUID to
 * the matching generic method, so cooldowns follow the player's identity, not the entity object.
 */
package ua.caldalia.cubix_ae.util;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import net.minecraft.entity.player.EntityPlayer;

public final class PlayerCooldownManager extends CooldownManager<UUID> {
    public boolean add(@Nonnull final EntityPlayer entityPlayer) {
        // The UUID argument type selects the inherited add(T), so this does not recurse into
        // itself.
        return this.add(entityPlayer.func_110124_au());
    }

    public PlayerCooldownManager(long cooldown, @Nonnull final TimeUnit timeUnit) {
        super(cooldown, timeUnit);
    }

    public PlayerCooldownManager(long cooldown) {
        super(cooldown);
    }

    public long getCooldown(@Nonnull final EntityPlayer entityPlayer) {
        return this.getCooldown(entityPlayer.func_110124_au());
    }

    public boolean canAdd(@Nonnull final EntityPlayer entityPlayer) {
        return this.canAdd(entityPlayer.func_110124_au());
    }
}
