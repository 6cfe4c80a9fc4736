// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.features;

import net.minecraft.item.ItemStack;

/** Makes stacks of one item kind (null when disabled). */
public interface IStackSrc {
    ItemStack stack(int stackSize);
}
