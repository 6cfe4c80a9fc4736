/*
 * Tests two utilities. The cooldown manager counts down on server tick events posted to FML's bus.
 * The cancelable item list merges stacks, hands them back and survives an NBT round trip.
 */
package ua.caldalia.cubix_ae.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

public class UtilTest {
    private static void tick(TickEvent.Phase phase) {
        // Posts straight to FML's event bus, so no server has to run for the managers to see a
        // tick.
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(phase));
    }

    @Test
    public void cooldownAddsOncePerCooldownAndServerTicksClearIt() {
        CooldownManager<String> cooldowns = new CooldownManager<>(2);
        assertTrue(cooldowns.add("key"));
        assertFalse(cooldowns.add("key"));
        assertTrue(cooldowns.add("other"));
        tick(TickEvent.Phase.START);
        // START plus END take the cooldown only from 2 to 1, and one more END frees the key, so
        // only the END phase counts down.
        tick(TickEvent.Phase.END);
        assertEquals(1, cooldowns.getCooldown("key"));
        assertFalse(cooldowns.canAdd("key"));
        tick(TickEvent.Phase.END);
        assertTrue(cooldowns.add("key"));
    }

    @Test
    public void zeroCooldownAlwaysAddsAndSecondsBecomeTicks() {
        // A negative cooldown means none: the key can be added again at once and reads 0.
        CooldownManager<String> none = new CooldownManager<>(-5);
        assertTrue(none.add("key"));
        assertTrue(none.add("key"));
        assertEquals(0, none.getCooldown("key"));
        CooldownManager<String> seconds = new CooldownManager<>(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        seconds.add("key");
        // 1500 ms gives 20 ticks, one whole second's worth, so the half second is dropped before
        // converting at 20 ticks a second.
        assertEquals(20, seconds.getCooldown("key"));
    }

    @Test
    public void cancelableListMergesHandsBackAndSurvivesNbt() {
        BaseCancelableItemList list = new BaseCancelableItemList();
        list.addItemStack(new ItemStack(Items.field_151137_ax, 50, 0));
        list.addItemStack(new ItemStack(Items.field_151137_ax, 40, 0));
        list.addItemStack(new ItemStack(Items.field_151128_bU, 3, 0));
        List<ItemStack> stacks = list.getItemStacks();
        assertEquals(3, stacks.size());
        assertEquals(64, stacks.get(0).field_77994_a);
        // 50 + 40 redstone fill one stack of 64 and leave 26, placed before the third item's
        // stack.
        assertEquals(26, stacks.get(1).field_77994_a);

        NBTTagCompound tag = new NBTTagCompound();
        list.writeToNBT(tag);
        BaseCancelableItemList read = new BaseCancelableItemList();
        read.readFromNBT(tag);
        assertEquals(3, read.getAndRemoveItemStacks().size());
        assertTrue(read.isEmpty());

        // The removed stack is the first, the redstone one, leaving two; an empty list gives null.
        assertEquals(Items.field_151137_ax, list.getAndRemoveItemStack().func_77973_b());
        assertEquals(2, list.getItemStacks().size());
        assertNull(new BaseCancelableItemList().getAndRemoveItemStack());
    }
}
