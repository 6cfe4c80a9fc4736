// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.grid;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;

/**
 * An {@link AENetworkTile} whose inventory is its internal inventory; saved under "inv" and dropped when broken.
 */
public abstract class AENetworkInvTile extends AENetworkTile implements ISidedInventory, IAEAppEngInventory {
    public abstract IInventory getInternalInventory();

    @Override
    public abstract void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removed, ItemStack added);

    public abstract int[] getAccessibleSlotsBySide(ForgeDirection side);

    @TileEvent(TileEventType.WORLD_NBT_READ)
    public void readInventory(NBTTagCompound data) {
        final IInventory inv = this.getInternalInventory();
        if (inv instanceof AppEngInternalInventory) ((AppEngInternalInventory) inv).readFromNBT(data, "inv");
    }

    @TileEvent(TileEventType.WORLD_NBT_WRITE)
    public void writeInventory(NBTTagCompound data) {
        final IInventory inv = this.getInternalInventory();
        if (inv instanceof AppEngInternalInventory) ((AppEngInternalInventory) inv).writeToNBT(data, "inv");
    }

    @Override
    public void getDrops(World w, int x, int y, int z, List<ItemStack> drops) {
        final IInventory inv = this.getInternalInventory();
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            if (inv.func_70301_a(i) != null) drops.add(inv.func_70301_a(i));
        }
    }

    @Override
    public void saveChanges() {
        this.func_70296_d();
    }

    public int func_70302_i_() {
        return this.getInternalInventory().func_70302_i_();
    }

    public ItemStack func_70301_a(int i) {
        return this.getInternalInventory().func_70301_a(i);
    }

    public ItemStack func_70298_a(int i, int j) {
        return this.getInternalInventory().func_70298_a(i, j);
    }

    public void func_70299_a(int i, ItemStack itemstack) {
        this.getInternalInventory().func_70299_a(i, itemstack);
    }

    public int func_70297_j_() {
        return this.getInternalInventory().func_70297_j_();
    }

    /**
     * Any player at any distance may use the inventory in this stub; AE2 checks that this tile is
     * still the one at its position and that the player is close by.
     */
    public boolean func_70300_a(EntityPlayer p) {
        return true;
    }

    public boolean func_94041_b(int i, ItemStack itemstack) {
        return true;
    }

    public boolean func_102007_a(int slot, ItemStack stack, int side) {
        return this.func_94041_b(slot, stack);
    }

    public boolean func_102008_b(int slot, ItemStack stack, int side) {
        return true;
    }
}
