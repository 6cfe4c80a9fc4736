// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.items;

import net.minecraft.item.ItemStack;

public interface IStorageComponent {
    int getBytes(ItemStack is);

    boolean isStorageComponent(ItemStack is);
}
