// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.parts.reporting;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import appeng.api.implementations.tiles.IViewCellStorage;
import appeng.api.parts.IPartCollisionHelper;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.data.IAEItemStack;
import appeng.core.sync.GuiBridge;
import appeng.me.GridAccessException;
import appeng.parts.PartBasicState;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;

/**
 * A terminal part: it shows its grid's storage, keeps five view cells (saved as "viewCell", dropped when
 * broken); {@link #getGui} names its screen.
 */
public abstract class AbstractPartTerminal extends PartBasicState implements ITerminalHost, IViewCellStorage, IAEAppEngInventory {
    private final AppEngInternalInventory viewCell = new AppEngInternalInventory(this, 5);

    public AbstractPartTerminal(ItemStack is) {
        super(is);
    }

    public GuiBridge getGui(EntityPlayer player) {
        return GuiBridge.GUI_ME;
    }

    @Override
    public IMEMonitor<IAEItemStack> getItemInventory() {
        try {
            return this.getProxy().getStorage().getItemInventory();
        } catch (GridAccessException e) {
            return null;
        }
    }

    @Override
    public IInventory getViewCellStorage() {
        return this.viewCell;
    }

    @Override
    public void saveChanges() {
        if (this.getHost() != null) this.getHost().markForSave();
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack) {
        this.saveChanges();
    }

    /**
     * Only the view cells are saved in this stub; AE2's terminal also saves its sort and view
     * settings in the same tag.
     */
    @Override
    public void writeToNBT(NBTTagCompound data) {
        super.writeToNBT(data);
        this.viewCell.writeToNBT(data, "viewCell");
    }

    @Override
    public void readFromNBT(NBTTagCompound data) {
        super.readFromNBT(data);
        this.viewCell.readFromNBT(data, "viewCell");
    }

    @Override
    public void getDrops(List<ItemStack> drops, boolean wrenched) {
        super.getDrops(drops, wrenched);
        for (ItemStack is : this.viewCell) {
            if (is != null) drops.add(is);
        }
    }

    @Override
    public void getBoxes(IPartCollisionHelper bch) {
        bch.addBox(2, 2, 14, 14, 14, 16);
        bch.addBox(4, 4, 13, 12, 12, 14);
    }
}
