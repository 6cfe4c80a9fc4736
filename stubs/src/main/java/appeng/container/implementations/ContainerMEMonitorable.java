// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.implementations;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.implementations.tiles.IViewCellStorage;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.parts.IPart;
import appeng.api.storage.ITerminalHost;
import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotRestrictedInput;
import appeng.tile.inventory.AppEngInternalInventory;

/**
 * An ME terminal: its cell inventory is the host's item monitor (as it was when opened), its power the energy
 * of the host's grid; five view cell slots (the host's, or a container's own when the host keeps none).
 */
public class ContainerMEMonitorable extends AEBaseContainer {
    private final ITerminalHost host;
    private final SlotRestrictedInput[] cellView = new SlotRestrictedInput[5];

    public ContainerMEMonitorable(InventoryPlayer ip, ITerminalHost monitorable) {
        this(ip, monitorable, true);
    }

    public ContainerMEMonitorable(InventoryPlayer ip, ITerminalHost monitorable, boolean bindInventory) {
        super(ip, monitorable instanceof TileEntity ? (TileEntity) monitorable : null, monitorable instanceof IPart ? (IPart) monitorable : null);
        this.host = monitorable;
        // Here the monitor is only stored; AE2 also registers the container as a listener on it
        // for item changes.
        this.setCellInventory(monitorable.getItemInventory());
        // A host that keeps no view cells gets a new five-slot inventory here, so all five slots
        // always exist; AE2 adds no view cell slots for such a host.
        final IInventory cells = monitorable instanceof IViewCellStorage ? ((IViewCellStorage) monitorable).getViewCellStorage()
                : new AppEngInternalInventory(null, 5);
        for (int y = 0; y < 5; y++) {
            this.cellView[y] = new SlotRestrictedInput(SlotRestrictedInput.PlacableItemType.VIEW_CELL, cells, y, 206, y * 18 + 8, ip);
            this.func_75146_a(this.cellView[y]);
        }
        if (bindInventory) this.bindPlayerInventory(ip, 0, 0);
    }

    @Override
    public IEnergySource getPowerSource() {
        if (this.host instanceof IGridHost) {
            final IGridNode node = ((IGridHost) this.host).getGridNode(ForgeDirection.UNKNOWN);
            final IGrid g = node == null ? null : node.getGrid();
            if (g != null) return g.<IEnergyGrid>getCache(IEnergyGrid.class);
        }
        return super.getPowerSource();
    }

    public SlotRestrictedInput getCellViewSlot(int index) {
        return this.cellView[index];
    }

    public ItemStack[] getViewCells() {
        final ItemStack[] list = new ItemStack[this.cellView.length];
        for (int x = 0; x < this.cellView.length; x++) list[x] = this.cellView[x].func_75211_c();
        return list;
    }
}
