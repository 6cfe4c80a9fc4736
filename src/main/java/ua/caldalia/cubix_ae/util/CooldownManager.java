package ua.caldalia.cubix_ae.util;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import gnu.trove.iterator.TObjectLongIterator;
import gnu.trove.map.TObjectLongMap;
import gnu.trove.map.hash.TObjectLongHashMap;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Per-key cooldowns counted in server ticks. A cooldown of 0 disables tracking: every key may
 * always be added.
 */
public class CooldownManager<T> {
    private final TObjectLongMap<T> cooldowns;
    private final long cooldown;
    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public CooldownManager(long cooldown) {
        this.cooldowns = (TObjectLongMap<T>) new TObjectLongHashMap();
        // Negative cooldowns are clamped to 0; only a positive one registers for ticks.
        this.cooldown = Math.max(0L, cooldown);
        if (isPositive(compareForInit(this.cooldown, 0L))) {
            FMLCommonHandler.instance().bus().register(this);
        }
    }

    private static int compare(long l, long l2) {
        return (l < l2) ? -1 : ((l == l2) ? 0 : 1);
    }

    public long getCooldown(@Nonnull final T t) {
        // Remaining ticks; a key not present yields the map's no-entry value.
        return isNonPositive(compare(this.cooldown, 0L)) ? 0L : this.cooldowns.get(t);
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    private static int compareForCanAdd(long l, long l2) {
        return (l < l2) ? -1 : ((l == l2) ? 0 : 1);
    }

    private static boolean isSameRef(Object o, Object o2) {
        return o == o2;
    }

    public boolean canAdd(@Nonnull final T t) {
        return !(isPositive(compareForCanAdd(this.cooldown, 0L)) && !isZero(this.cooldowns.containsKey(t) ? 1 : 0));
    }

    private static int compareForAdd(long l, long l2) {
        return (l < l2) ? -1 : ((l == l2) ? 0 : 1);
    }

    private static int compareForConversion(long l, long l2) {
        return (l < l2) ? -1 : ((l == l2) ? 0 : 1);
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = (0x50 ^ 0x58) & ~(0xa9 ^ 0xb1);
    }

    /**
     * Returns true and starts the cooldown, or false if the key is still cooling. An active
     * cooldown is never reset.
     */
    public boolean add(@Nonnull final T t) {
        if (isNonPositive(compareForAdd(this.cooldown, 0L))) {
            return constants[0] != 0;
        }
        if (isNonZero(this.canAdd(t) ? 1 : 0)) {
            this.cooldowns.put(t, this.cooldown);
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    private static int compareForInit(long l, long l2) {
        return (l < l2) ? -1 : ((l == l2) ? 0 : 1);
    }

    public CooldownManager(long cooldown, @Nonnull final TimeUnit timeUnit) {
        // 20 ticks per second; toSeconds truncates, so 1500 ms gives 20 ticks and 500 ms gives 0.
        this(isNonPositive(compareForConversion(cooldown, 0L)) ? 0L : (20L * timeUnit.toSeconds(cooldown)));
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static int compareForTick(long l, long l2) {
        return (l < l2) ? -1 : ((l == l2) ? 0 : 1);
    }

    @SubscribeEvent
    public void onTick(final TickEvent.ServerTickEvent serverTickEvent) {
        // Only the END phase counts, so each tick lowers a value once. E.g. a cooldown of 3 is
        // removed on the third tick.
        if (isSameRef(serverTickEvent.phase, TickEvent.Phase.END)) {
            final TObjectLongIterator iterator = this.cooldowns.iterator();
            while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                iterator.advance();
                final long value = iterator.value() - 1L;
                if (isNonPositive(compareForTick(value, 0L))) {
                    iterator.remove();
                } else {
                    iterator.setValue(value);
                }
            }
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }
}
