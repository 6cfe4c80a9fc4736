// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IStorageMonitorable;
import appeng.helpers.IContainerCraftingPacket;
import appeng.util.Platform;

/**
 * The output slot of a crafting terminal: it shows what the grid makes; taking it uses up one of each grid
 * stack (leaving its container item, such as a bucket).
 */
public class SlotCraftingTerm extends AppEngSlot {
    protected final BaseActionSource mySrc;
    protected final IEnergySource energySrc;
    protected final IStorageMonitorable storage;
    protected final IInventory craftInv;
    protected final IContainerCraftingPacket container;

    public SlotCraftingTerm(EntityPlayer player, BaseActionSource mySrc, IEnergySource energySrc, IStorageMonitorable storage,
            IInventory cMatrix, IInventory secondMatrix, IInventory output, int x, int y, IContainerCraftingPacket ccp) {
        super(output, 0, x, y);
        this.mySrc = mySrc;
        this.energySrc = energySrc;
        this.storage = storage;
        this.craftInv = cMatrix;
        this.container = ccp;
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        return false;
    }

    @Override
    public void func_82870_a(EntityPlayer p, ItemStack is) {
        for (int i = 0; i < this.craftInv.func_70302_i_(); i++) {
            final ItemStack in = this.craftInv.func_70301_a(i);
            if (in == null) continue;
            if (in.field_77994_a > 1) {
                final ItemStack less = in.func_77946_l();
                less.field_77994_a--;
                this.craftInv.func_70299_a(i, less);
            } else {
                this.craftInv.func_70299_a(i, Platform.getContainerItem(in));
            }
        }
        super.func_82870_a(p, is);
    }
}
