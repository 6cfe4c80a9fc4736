// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.definitions;

import com.google.common.base.Optional;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public interface IItemDefinition {
    Optional<Item> maybeItem();

    Optional<ItemStack> maybeStack(int stackSize);

    boolean isSameAs(ItemStack comparableStack);
}
