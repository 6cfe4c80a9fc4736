/*
 * A standalone crafter for one big pattern. It has a 9x9 grid of ingredient slots (0 to 80), an
 * output slot (81) and a pattern slot (82). On each grid tick it requires a craftable pattern, an
 * active machine, grid slots that match the pattern exactly, and room in the output. Progress then
 * rises by 5 times one plus the installed speed cards; on reaching 100, the inputs are taken and
 * the first output is added. Any failed check resets progress and puts the tile to sleep, and
 * inventory changes or power events wake it again.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.config.Upgrades;
import appeng.api.implementations.IUpgradeableHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.util.IConfigManager;
import appeng.me.GridAccessException;
import appeng.parts.automation.BlockUpgradeInventory;
import appeng.parts.automation.UpgradeInventory;
import appeng.tile.grid.AENetworkInvTile;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.ConfigManager;
import appeng.util.IConfigManagerHost;

import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.helpers.BigPatternHelper;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

@Tile
public class TileBigMolecularAssembler extends AENetworkInvTile implements IUpgradeableHost, IGridTickable, IConfigManagerHost {
    /**
     * GRID is both the number of grid slots and, equal to OUTPUT, the first index past them.
     */
    private static final int GRID = 81;
    private static final int OUTPUT = 81;
    private static final int PATTERN = 82;
    private static final int MAX_PROGRESS = 100;
    private static final int PROGRESS_PER_TICK = 5;
    /**
     * Slots 0 to 81 cover the grid plus the output; the pattern slot is not reachable from any
     * side.
     */
    private static final int[] SIDE_SLOTS = new int[GRID + 1];
    // the upgrade inventory's name; left unknown
    private static final String[] STRINGS = new String[1];

    static {
        for (int i = 0; i < SIDE_SLOTS.length; i++) SIDE_SLOTS[i] = i;
    }

    /**
     * 83 slots: 81 grid slots, the output and the pattern.
     */
    private final AppEngInternalInventory inventory = new AppEngInternalInventory(this, PATTERN + 1);
    private final UpgradeInventory upgrades;
    private final ConfigManager settings;
    /**
     * The parsed pattern, re-read only when the pattern slot holds a different stack object.
     */
    private BigPatternHelper pattern;
    private int progress;

    public TileBigMolecularAssembler() {
        this.settings = new ConfigManager(this);
        this.upgrades = new BlockUpgradeInventory(CommonProxy.BLOCK_BIG_MOLECULAR_ASSEMBLER, this, 5);
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public TickingRequest getTickingRequest(IGridNode node) {
        // Ticks every tick and starts awake; sleeping is decided by the value tickingRequest
        // returns.
        return new TickingRequest(1, 1, false, true);
    }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        BigPatternHelper plan = this.getPattern();
        if (plan == null || !this.getProxy().isActive() || !this.hasIngredients(plan) || !this.canOutput(plan.getOutputs()[0].getItemStack())) {
            // Any failure discards partial progress, so interrupted work starts over.
            this.progress = 0;
            return TickRateModulation.SLEEP;
        }
        // With two speed cards the speed is 3, adding 15 a tick. Progress reaches 105 after 7
        // ticks, and the excess is dropped on reset.
        int speed = 1 + this.getInstalledUpgrades(Upgrades.SPEED);
        this.progress += PROGRESS_PER_TICK * speed;
        if (this.progress < MAX_PROGRESS) return TickRateModulation.URGENT;
        this.progress = 0;
        IAEItemStack[] inputs = plan.getInputs();
        for (int i = 0; i < GRID; i++) {
            // Only slots with an input in the pattern are reduced, each by its required count.
            if (inputs[i] != null) this.inventory.func_70298_a(i, (int) inputs[i].getStackSize());
        }
        // Only the first output is produced; canOutput already checked that it stacks with what
        // the slot holds.
        ItemStack result = plan.getOutputs()[0].getItemStack();
        ItemStack have = this.inventory.func_70301_a(OUTPUT);
        // An existing stack is grown in place and then set back into the slot; an empty slot
        // receives the result stack.
        if (have != null) have.field_77994_a += result.field_77994_a;
        this.inventory.func_70299_a(OUTPUT, have != null ? have : result);
        return TickRateModulation.URGENT;
    }

    private BigPatternHelper getPattern() {
        ItemStack stack = this.inventory.func_70301_a(PATTERN);
        if (stack == null || stack.func_77973_b() != CommonProxy.ITEM_BIG_PATTERN) return null;
        // The check uses object identity. A slot whose pattern parsed to nothing keeps the cache
        // null, so it is parsed again on every call.
        if (this.pattern == null || this.pattern.getPattern() != stack) {
            Object details = CommonProxy.ITEM_BIG_PATTERN.getPatternForItem(stack, this.func_145831_w());
            // Only BigPatternHelper results marked custom-craftable are kept; any other result
            // counts as no pattern.
            this.pattern = details instanceof BigPatternHelper && ((BigPatternHelper) details).isCustomCraftable()
                    ? (BigPatternHelper) details : null;
        }
        return this.pattern;
    }

    private boolean hasIngredients(BigPatternHelper plan) {
        IAEItemStack[] inputs = plan.getInputs();
        for (int i = 0; i < GRID; i++) {
            ItemStack stack = this.inventory.func_70301_a(i);
            // Slots the pattern leaves empty must be empty. Other slots need at least the required
            // count of an item the pattern accepts there; for example, an input of 2 with 1 in the
            // slot fails.
            if (inputs[i] == null ? stack != null
                    : stack == null || stack.field_77994_a < inputs[i].getStackSize()
                    || !plan.isValidItemForSlot(i, stack, this.func_145831_w())) return false;
        }
        return true;
    }

    private boolean canOutput(ItemStack result) {
        ItemStack have = this.inventory.func_70301_a(OUTPUT);
        // The output must hold the same item and damage, and the sum must stay within its max
        // size; for example, 60 held plus 8 with a max of 64 fails.
        return have == null || have.func_77973_b() == result.func_77973_b() && have.func_77960_j() == result.func_77960_j()
                && have.field_77994_a + result.field_77994_a <= have.func_77976_d();
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // The output and pattern slots refuse insertion here. Grid slots accept only what the
        // loaded pattern allows, and nothing while no pattern is loaded.
        if (slot >= GRID) return false;
        BigPatternHelper plan = this.getPattern();
        return plan != null && plan.isValidItemForSlot(slot, stack, this.func_145831_w());
    }

    @Override
    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        // Only the output slot can be pulled out through a side.
        return slot == OUTPUT;
    }

    @Override
    public IInventory getInternalInventory() {
        return this.inventory;
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removed, ItemStack added) {
        // A new pattern restarts progress; changes to other slots keep it.
        if (slot == PATTERN) this.progress = 0;
        // Any inventory change may make the checks pass again, so the tick is woken; the event
        // argument is not read.
        this.stateChange(null);
    }

    @MENetworkEventSubscribe
    public void stateChange(MENetworkPowerStatusChange c) {
        try {
            this.getProxy().getTick().wakeDevice(this.getProxy().getNode());
        } catch (GridAccessException ignored) {
        }
    }

    @Override
    public int[] getAccessibleSlotsBySide(ForgeDirection side) {
        return SIDE_SLOTS;
    }

    @Override
    public int getInstalledUpgrades(Upgrades u) {
        return this.upgrades.getInstalledUpgrades(u);
    }

    @Override
    public IInventory getInventoryByName(String name) {
        return name.equals(STRINGS[0]) ? this.upgrades : null;
    }

    @Override
    public IConfigManager getConfigManager() {
        return this.settings;
    }

    @Override
    public void updateSetting(IConfigManager manager, Enum settingName, Enum newValue) {
    }

    @Override
    public void getDrops(World w, int x, int y, int z, List<ItemStack> drops) {
        // Installed upgrade cards drop along with the base drops.
        super.getDrops(w, x, y, z, drops);
        for (int i = 0; i < this.upgrades.func_70302_i_(); i++) {
            ItemStack is = this.upgrades.func_70301_a(i);
            if (is != null) drops.add(is);
        }
    }
}
