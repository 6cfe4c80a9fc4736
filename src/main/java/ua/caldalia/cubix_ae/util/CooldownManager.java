/*
 * Tracks per-key cooldowns counted in server ticks. add stores the full cooldown for a key. An FML
 * bus handler lowers every entry by one at the end of each server tick and drops the entry when it
 * reaches zero. A key still present cannot be added again. With a cooldown of zero or less,
 * nothing is registered or stored and every key is allowed.
 */
package ua.caldalia.cubix_ae.util;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import gnu.trove.iterator.TObjectLongIterator;
import gnu.trove.map.TObjectLongMap;
import gnu.trove.map.hash.TObjectLongHashMap;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class CooldownManager<T> {
    private final TObjectLongMap<T> cooldowns;
    private final long cooldown;
    private static int[] constants;

    static {
        initConstants();
    }

    public CooldownManager(long cooldown) {
        this.cooldowns = (TObjectLongMap<T>) new TObjectLongHashMap();
        // A negative cooldown is clamped to zero, which disables tracking.
        this.cooldown = Math.max(0L, cooldown);
        if (this.cooldown > 0L) {
            FMLCommonHandler.instance().bus().register(this);
        }
    }

    public long getCooldown(@Nonnull final T t) {
        // Remaining ticks for the key. A key that is absent yields the map's no-entry value.
        return this.cooldown <= 0L ? 0L : this.cooldowns.get(t);
    }

    public boolean canAdd(@Nonnull final T t) {
        return !(this.cooldown > 0L && this.cooldowns.containsKey(t));
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        // The slots resolve to 1 and 0; add reads them as true and false.
        constants[1] = (0x50 ^ 0x58) & ~(0xa9 ^ 0xb1);
    }

    public boolean add(@Nonnull final T t) {
        if (this.cooldown <= 0L) {
            // Without a cooldown every call succeeds and nothing is stored.
            return constants[0] != 0;
        }
        if (this.canAdd(t)) {
            // Starts the count at the full cooldown. A key already present is refused, not reset.
            this.cooldowns.put(t, this.cooldown);
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    public CooldownManager(long cooldown, @Nonnull final TimeUnit timeUnit) {
        // Converts to ticks at 20 per second. toSeconds truncates, so 3 seconds gives 60 ticks but
        // 500 milliseconds gives 0 and disables the cooldown.
        this(cooldown <= 0L ? 0L : (20L * timeUnit.toSeconds(cooldown)));
    }

    @SubscribeEvent
    public void onTick(final TickEvent.ServerTickEvent serverTickEvent) {
        // Only the END phase counts, so each entry loses one per server tick. An entry stored as
        // 60 is removed on the 60th tick.
        if (serverTickEvent.phase == TickEvent.Phase.END) {
            final TObjectLongIterator iterator = this.cooldowns.iterator();
            while (iterator.hasNext()) {
                iterator.advance();
                final long value = iterator.value() - 1L;
                if (value <= 0L) {
                    iterator.remove();
                } else {
                    iterator.setValue(value);
                }
            }
        }
    }
}
