/*
 * An AE2 network tile that charges items: it draws grid power into an internal 96000 AE buffer,
 * then spends it on chargeable items and certus quartz crystals in its input slots and moves
 * finished items to its output slots. Work runs in tickingRequest, which the grid calls every tick
 * while the tile is awake; it returns SLEEP when the inputs are empty, and every inventory change
 * calls alert to wake it again. The static block must fill the constants array before anything
 * else reads it, because slot counts, slot bounds, flags and upgrade capacity all come from it.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.AEApi;
import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.config.Upgrades;
import appeng.api.definitions.IItemDefinition;
import appeng.api.implementations.IUpgradeableHost;
import appeng.api.implementations.items.IAEItemPowerStorage;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGridNode;
import appeng.api.networking.events.MENetworkChannelsChanged;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.util.AECableType;
import appeng.api.util.DimensionalCoord;
import appeng.api.util.IConfigManager;
import appeng.me.GridAccessException;
import appeng.parts.automation.BlockUpgradeInventory;
import appeng.parts.automation.UpgradeInventory;
import appeng.tile.grid.AENetworkPowerTile;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.ConfigManager;
import appeng.util.IConfigManagerHost;
import appeng.util.Platform;

import com.google.common.base.Optional;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import ru.ralnerix.cutter.invoke.Invoke;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

@Tile
public class TileAdvancedCharger extends AENetworkPowerTile implements IUpgradeableHost, IGridTickable, IConfigManagerHost {
    /* Constants used to generate non-constant expressions */
    private static String [] inventoryNames;
    /**
     * Filled by initConstants: index 0 is 54 (60^10), 1 is 3, 2 is 0, 3 is 1, 4 is 27 (78^85), 5
     * is 2 and 6 is 8; indices 2 and 3 stand for false/true and for loop starts.
     */
    private static int [] constants;

    public DimensionalCoord getLocation() {
        return new DimensionalCoord(this);
    }

    private final ConfigManager settings;
    /**
     * Set by updateState from the grid's active-and-powered status; nothing else in this class
     * reads it.
     */
    private boolean oldState;

    /**
     * 54 slots: 0–26 are inputs and 27–53 are outputs, split at constants[4]. This instance
     * initializer can read constants because the static block runs before any instance is built.
     */
    private final AppEngInternalInventory inventory =
            new AppEngInternalInventory(this, constants[0]);
    private final UpgradeInventory upgradeInventory;

    @Override
    public TickingRequest getTickingRequest(IGridNode node) {
        // Asks for a tick every tick (minimum and maximum rate 1), starting awake and able to be
        // woken by alert.
        return new TickingRequest(constants[3], constants[3], constants[2] != 0, constants[3] != 0);
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 60 ^ 10;
        constants[1] = 7 ^ 4;
        constants[2] = 233 ^ 233;
        constants[3] = 1 ^ 0;
        constants[4] = 78 ^ 85;
        constants[5] = 49 ^ 51;
        constants[6] = 82 ^ 90;
    }

    private static String decryptString(String e, String key) {
        try {
            final SecretKeySpec keySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode constants[5] is 2, the value of Cipher.DECRYPT_MODE; the key is the first
            // constants[6] = 8 bytes of a digest of the key text, the length DES takes.
            cipher.init(constants[5], keySpec);
                return new String(cipher.doFinal(
                        Base64.getDecoder().decode(e.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @MENetworkEventSubscribe
    public void stateChange(final MENetworkChannelsChanged c) {
        this.updateState();
    }

    public int getInstalledUpgrades(final Upgrades u) {
        return this.upgradeInventory.getInstalledUpgrades(u);
    }

    public IInventory getInternalInventory() {
        return this.inventory;
    }

    public void onChangeInventory(final IInventory inv, final int slot,
                                  final InvOperation mc, final ItemStack removedStack,
                                  final ItemStack newStack) {
        // Waking the node here is what resumes ticking after tickingRequest returned SLEEP because
        // the inputs were empty.
        this.alert();
    }

    @SuppressWarnings({"RedundantIfStatement", "UnnecessaryLocalVariable"})
    @Override
    public boolean func_94041_b(final int slot, final ItemStack itemStack) {
        // Output slots (27 and up) never accept items from outside; only the tick loop fills them.
        if (slot >= constants[4]) {
            return constants[2] != 0;
        }

        if (itemStack == null) {
            return constants[2] != 0;
        }

        final IItemDefinition definition =
                AEApi.instance().definitions().materials().certusQuartzCrystal();

        final int result;
        if (!Platform.isChargeable(itemStack)
                && !definition.isSameAs(itemStack)) {
            result = constants[2];
        } else {
            result = constants[3];
        }
        // result holds constants[3] (1) for a chargeable item or uncharged certus crystal and
        // constants[2] (0) otherwise, so the low bit gives the answer.
        return (result & 1) == 1;
    }

    @Override
    public AECableType getCableConnectionType(final ForgeDirection dir) {
        return AECableType.SMART;
    }

    @MENetworkEventSubscribe
    public void stateChange(final MENetworkPowerStatusChange c) {
        this.updateState();
    }

    private static void initInventoryNames() {
        // Two names, compared by getInventoryByName: index 0 selects the main inventory and index
        // 1 the upgrade inventory.
        inventoryNames = new String[constants[5]];
        inventoryNames[constants[2]] = decryptString("",
                "");
        inventoryNames[constants[3]] = decryptString("",
                "HELZE");
    }

    @Override
    public IInventory getInventoryByName(final String name) {
        if (name.equals(inventoryNames[constants[2]])) {
            return this.inventory;
        }

        if (name.equals(inventoryNames[constants[3]])) {
            return this.upgradeInventory;
        }

        // Any other name finds no inventory.
        return null;
    }

    /**
     * Slot indices 0–53 in order; the same array is returned for every side, so automation reaches
     * inputs and outputs alike and the per-slot insert and extract checks decide what moves.
     */
    private static final int[] accSlots;

    static {
        // Must come first: initInventoryNames and the accSlots size both read constants.
        initConstants();
        initInventoryNames();
        accSlots = new int[constants[0]];
        for (int i = constants[2]; i < accSlots.length; i++) {
            accSlots[i] = i;
        }
    }

    @Override
    public int[] getAccessibleSlotsBySide(final ForgeDirection forgeDirection) {
        return accSlots;
    }

    private void updateState() {
        int newState;
        if (this.getProxy().isActive()
                && this.getProxy().isPowered()) {
            newState = constants[3];
        } else {
            newState = constants[2];
        }
        // Only writes the field when the computed state differs from the stored boolean.
        if (newState != (this.oldState ? 1 : 0)) {
            this.oldState = (newState & 1) == 1;
        }
    }

    @Override
    public void updateSetting(final IConfigManager manager,
                              final Enum settingName,
                              final Enum newValue) {
        // NO-OP
    }

    public TileAdvancedCharger() {
        this.settings = new ConfigManager(this);
        this.upgradeInventory = new BlockUpgradeInventory(
                CommonProxy.BLOCK_ADVANCED_CHARGER, this, constants[1]);
        this.oldState = (constants[2] != 0);
        this.setInternalMaxPower(96000.0);
        // Power storage is public and write-only, so the grid can push energy in but cannot draw
        // it back out.
        this.setInternalPublicPowerStorage(constants[3] != 0);
        this.setInternalPowerFlow(AccessRestriction.WRITE);
        this.getProxy().setIdlePowerUsage(0.0);
        // Idle draw is zero because charging pulls its energy explicitly in tickingRequest, and
        // the tile only joins a grid that gives it a channel.
        this.getProxy().setFlags(GridFlags.REQUIRE_CHANNEL);
    }

    @Override
    public void getDrops(final World w, final int x, final int y, final int z, final List<ItemStack> drops) {
        super.getDrops(w, x, y, z, drops);
        // Adds each upgrade card to the drops after the parent's drops; empty card slots are
        // skipped.
        for (int i = constants[2]; i < this.upgradeInventory.func_70302_i_(); i++) {
            final ItemStack is = this.upgradeInventory.func_70301_a(i);
            if (is != null) {
                drops.add(is);
            }
        }
    }

    @Override
    public IConfigManager getConfigManager() {
        return this.settings;
    }

    @Override
    public boolean func_102008_b(final int slot, final ItemStack itemStack, final int side) {
        // Extraction is allowed from any slot for a chargeable item only once it is full, or for a
        // charged certus crystal; a partly charged item stays put.
        if (Platform.isChargeable(itemStack)) {
            final IAEItemPowerStorage ps = (IAEItemPowerStorage) itemStack.func_77973_b();
            if (ps.getAECurrentPower(itemStack) >= ps.getAEMaxPower(itemStack)) {
                return constants[3] != 0;
            }
        }

        final IItemDefinition definition =
                AEApi.instance().definitions().materials().certusQuartzCrystalCharged();
        return definition.isSameAs(itemStack);
    }

    @Override
    public boolean func_102007_a(final int slot, final ItemStack itemStack, final int side) {
        // Insertion by automation follows the same slot and item rules as the validity check, so
        // side and slot index only matter through that check.
        return this.func_94041_b(slot, itemStack);
    }

    public void alert() {
        try {
            // Ignored exception means the tile is not yet on a grid; it will be ticked once it
            // joins.
            this.getProxy().getTick().wakeDevice(this.getProxy().getNode());
        } catch (final GridAccessException ignored) {}
    }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        // The charging work runs only when this world flag is false, on the server side; otherwise
        // the tick just sleeps.
        if (!this.field_145850_b.field_72995_K) {
            return Invoke.serverValue(() -> {
                // fill the buffer from the grid
                final double room = this.getInternalMaxPower() - this.getInternalCurrentPower();
                // Extracts at most the free room in MODULATE mode and adds whatever the grid
                // actually delivered, so the buffer never passes its maximum.
                if (room > 0) {
                    try {
                        this.setInternalCurrentPower(this.getInternalCurrentPower()
                                + this.getProxy().getEnergy().extractAEPower(room, Actionable.MODULATE, PowerMultiplier.ONE));
                    } catch (final GridAccessException ignored) {}
                }

                // each input slot takes up to 150 AE a tick, more with speed cards; a certus
                // crystal takes 1500 AE to charge. Finished stacks move to the output slots.
                final int speed = constants[3] + this.getInstalledUpgrades(Upgrades.SPEED);
                final double rate = 150.0 * speed;
                final double certusEnergy = 1500.0;
                final IItemDefinition certus = AEApi.instance().definitions().materials().certusQuartzCrystal();
                final IItemDefinition charged = AEApi.instance().definitions().materials().certusQuartzCrystalCharged();
                // Places a finished stack in the first output slot (27–53) that is empty or holds
                // the exact same item with room for the whole count; it never splits a stack and
                // returns false when no slot fits.
                final Predicate<ItemStack> toOutput = out -> {
                    for (int o = constants[4]; o < constants[0]; o++) {
                        final ItemStack there = this.inventory.func_70301_a(o);
                        if (there == null) {
                            this.inventory.func_70299_a(o, out);
                            return true;
                        }
                        if (Platform.isSameItemPrecise(there, out)
                                && there.field_77994_a + out.field_77994_a <= there.func_77976_d()) {
                            there.field_77994_a += out.field_77994_a;
                            this.inventory.func_70299_a(o, there);
                            return true;
                        }
                    }
                    return false;
                };

                boolean loaded = false;
                boolean worked = false;
                for (int slot = constants[2]; slot < constants[4]; slot++) {
                    final ItemStack is = this.inventory.func_70301_a(slot);
                    if (is == null) continue;
                    loaded = true;

                    if (Platform.isChargeable(is)) {
                        final IAEItemPowerStorage ps = (IAEItemPowerStorage) is.func_77973_b();
                        final double missing = ps.getAEMaxPower(is) - ps.getAECurrentPower(is);
                        // Gives the least of what the item lacks, the per-tick rate and what the
                        // buffer holds; for example missing 1000, rate 150 and buffer 80 gives 80.
                        final double given = Math.min(Math.min(missing, rate), this.getInternalCurrentPower());
                        if (given > 0) {
                            final double refused = ps.injectAEPower(is, given);
                            // Power the item refused is put back, so the buffer loses only what
                            // was really stored.
                            this.setInternalCurrentPower(this.getInternalCurrentPower() - given + refused);
                            worked = true;
                        }
                        if (ps.getAECurrentPower(is) >= ps.getAEMaxPower(is)
                                && toOutput.test(is)) {
                            this.inventory.func_70299_a(slot, null);
                        }
                    } else if (certus.isSameAs(is)) {
                        // Limited by stack size, speed and whole crystals the buffer can pay for:
                        // 10 crystals, speed 3 and 4000 AE give min(10, 3, 2.66) = 2 crystals
                        // costing 3000 AE.
                        final int crystals = (int) Math.min(Math.min(is.field_77994_a, speed),
                                this.getInternalCurrentPower() / certusEnergy);
                        if (crystals > 0) {
                            final Optional<ItemStack> done = charged.maybeStack(crystals);
                            // Energy and input crystals are taken only after the charged stack has
                            // been placed, so a full output loses nothing.
                            if (done.isPresent() && toOutput.test(done.get())) {
                                this.setInternalCurrentPower(this.getInternalCurrentPower() - crystals * certusEnergy);
                                is.field_77994_a -= crystals;
                                this.inventory.func_70299_a(slot, is.field_77994_a > 0 ? is : null);
                                worked = true;
                            }
                        }
                    }
                }

                // Empty inputs put the tile to sleep; URGENT is returned when something was
                // charged this tick, IDLE when items wait without progress, such as while the
                // buffer is empty.
                if (!loaded) return TickRateModulation.SLEEP;
                return worked ? TickRateModulation.URGENT : TickRateModulation.IDLE;
            });
        }
        /* Allow task to sleep */
        return TickRateModulation.SLEEP;
    }
}
