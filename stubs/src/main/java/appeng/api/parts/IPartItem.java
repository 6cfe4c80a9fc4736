// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

import net.minecraft.item.ItemStack;

public interface IPartItem {
    IPart createPartFromItemStack(ItemStack is);
}
