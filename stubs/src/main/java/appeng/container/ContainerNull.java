// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;

/** A container of nothing, for crafting grids made outside any GUI. */
public class ContainerNull extends Container {
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return false;
    }

    @Override
    public void func_75130_a(IInventory inv) {
    }
}
