/*
 * An ME drive with thirty slots. Each inserted storage cell is resolved through AE's cell registry
 * into an inventory handler, wrapped with the drive's priority, and offered to the grid as part of
 * an item or fluid cell array. updateState rebuilds the per-slot arrays, both channel lists and
 * the idle power draw in one pass. The isCached flag limits that work to once per change.
 * Inventory edits and priority changes clear the flag and post a cell-array update, so the grid
 * calls getCellArray again. Priority is stored in the world NBT.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.AEApi;
import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.networking.GridFlags;
import appeng.api.networking.events.MENetworkCellArrayUpdate;
import appeng.api.networking.events.MENetworkChannelsChanged;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.util.AECableType;
import appeng.api.util.DimensionalCoord;
import appeng.helpers.IPriorityHost;
import appeng.me.GridAccessException;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;
import appeng.tile.grid.AENetworkInvTile;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.InvOperation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.me.storage.CustomMEInventoryHandler;

@Tile
public class TileAdvDrive extends AENetworkInvTile implements IChestOrDrive, IPriorityHost {
    private static final int SLOTS = 30;
    private static final double IDLE_POWER = 2.0;
    private static final String PRIORITY_KEY = "priority";
    /**
     * Slots 0 to 29, every one reachable from any side.
     */
    private static final int[] ACCESSIBLE_SLOTS = new int[SLOTS];

    static {
        for (int i = 0; i < SLOTS; i++) ACCESSIBLE_SLOTS[i] = i;
    }

    private final AppEngInternalInventory inventory = new AppEngInternalInventory(this, SLOTS);
    /**
     * Parallel arrays indexed by slot, filled by updateState; null means the slot is empty or no
     * handler could read its cell.
     */
    private final ICellHandler[] handlersBySlot = new ICellHandler[SLOTS];
    private final IMEInventoryHandler<?>[] cellsBySlot = new IMEInventoryHandler<?>[SLOTS];
    /**
     * Wrapped handlers offered to the grid. They are cleared and refilled on each rebuild, so the
     * same list objects are always returned.
     */
    private final List<IMEInventoryHandler> items = new ArrayList<>();
    private final List<IMEInventoryHandler> fluids = new ArrayList<>();
    /**
     * False means the arrays, lists and idle power are stale; only updateState sets it true.
     */
    private boolean isCached;
    private int priority;

    public TileAdvDrive() {
        // One cell per slot.
        this.inventory.setMaxStackSize(1);
        this.getProxy().setFlags(GridFlags.REQUIRE_CHANNEL);
        // The base draw before any cells are read; updateState later replaces it with this plus
        // each cell's idle drain.
        this.getProxy().setIdlePowerUsage(IDLE_POWER);
    }

    @TileEvent(TileEventType.WORLD_NBT_READ)
    public void readPriority(NBTTagCompound data) {
        // The cache is not cleared here; a fresh tile starts uncached anyway, so the first rebuild
        // uses the loaded priority.
        this.priority = data.func_74762_e(PRIORITY_KEY);
    }

    @TileEvent(TileEventType.WORLD_NBT_WRITE)
    public void writePriority(NBTTagCompound data) {
        data.func_74768_a(PRIORITY_KEY, this.priority);
    }

    @MENetworkEventSubscribe
    public void powerChange(MENetworkPowerStatusChange c) {
        // Power or channel loss changes whether getCellArray returns cells, so the grid is told to
        // ask again.
        this.postCellArrayUpdate();
    }

    @MENetworkEventSubscribe
    public void channelChange(MENetworkChannelsChanged c) {
        this.postCellArrayUpdate();
    }

    private void postCellArrayUpdate() {
        try {
            this.getProxy().getGrid().postEvent(new MENetworkCellArrayUpdate());
        } catch (GridAccessException ignored) {
            // not on a grid
        }
    }

    private void updateState() {
        if (this.isCached) return;
        this.items.clear();
        this.fluids.clear();
        double power = IDLE_POWER;
        for (int slot = 0; slot < SLOTS; slot++) {
            final ItemStack is = this.inventory.func_70301_a(slot);
            // Both slot entries are reset before the slot is read, so a slot that is now empty or
            // unreadable ends up null.
            this.handlersBySlot[slot] = null;
            this.cellsBySlot[slot] = null;
            if (is == null) continue;

            final ICellHandler handler = AEApi.instance().registries().cell().getHandler(is);
            if (handler == null) continue;

            // The item channel is tried first; a cell that answers for items is never also offered
            // as fluids.
            StorageChannel channel = StorageChannel.ITEMS;
            IMEInventoryHandler<?> cell = handler.getCellInventory(is, this, channel);
            if (cell == null) {
                channel = StorageChannel.FLUIDS;
                cell = handler.getCellInventory(is, this, channel);
            }
            if (cell == null) continue;

            this.handlersBySlot[slot] = handler;
            this.cellsBySlot[slot] = cell;
            // Each recognised cell adds its drain; for example, 2.0 base plus three cells draining
            // 1.0 gives 5.0.
            power += handler.cellIdleDrain(is, cell);

            // The priority is copied into the wrapper when it is built, which is why setPriority
            // must clear the cache.
            final CustomMEInventoryHandler<?> offered = new CustomMEInventoryHandler<>(cell, channel);
            offered.setPriority(this.priority);
            (channel == StorageChannel.ITEMS ? this.items : this.fluids).add(offered);
        }
        this.getProxy().setIdlePowerUsage(power);
        this.isCached = true;
    }

    @Override
    public List<IMEInventoryHandler> getCellArray(StorageChannel channel) {
        // An inactive drive returns a fresh empty list and leaves the cache untouched.
        if (!this.getProxy().isActive()) return new ArrayList<>();
        this.updateState();
        // Any channel other than ITEMS gets the fluid list.
        return channel == StorageChannel.ITEMS ? this.items : this.fluids;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public void setPriority(int newValue) {
        this.priority = newValue;
        // Without this, the old wrappers would keep the previous priority until some inventory
        // change.
        this.isCached = false;
        this.func_70296_d();
        this.postCellArrayUpdate();
    }

    @Override
    public void saveChanges(IMEInventory cellInventory) {
        // Cell contents changing does not change which cells are offered, so the cache is left
        // alone.
        this.func_70296_d();
    }

    @Override
    public int getCellCount() {
        return SLOTS;
    }

    @Override
    public int getCellStatus(int slot) {
        // The cache is rebuilt first if stale, so status follows the current inventory. An empty
        // or unhandled slot reports 0, and slot must lie in 0 to 29.
        this.updateState();
        final ICellHandler handler = this.handlersBySlot[slot];
        return handler == null ? 0 : handler.getStatusForCell(this.inventory.func_70301_a(slot), this.cellsBySlot[slot]);
    }

    @Override
    public boolean isPowered() {
        return this.getProxy().isActive();
    }

    @Override
    public IInventory getInternalInventory() {
        return this.inventory;
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Only stacks the cell registry handles may be placed; null is refused.
        return stack != null && AEApi.instance().registries().cell().isCellHandled(stack);
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removed, ItemStack added) {
        // Any slot change invalidates the cache and prompts the grid to re-read the cell arrays.
        this.isCached = false;
        this.postCellArrayUpdate();
    }

    @Override
    public int[] getAccessibleSlotsBySide(ForgeDirection side) {
        return ACCESSIBLE_SLOTS;
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        return AECableType.SMART;
    }

    @Override
    public DimensionalCoord getLocation() {
        return new DimensionalCoord(this);
    }
}
