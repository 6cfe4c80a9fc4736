// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.features;

import java.util.List;

import com.google.common.base.Optional;

import net.minecraft.item.ItemStack;

public interface IInscriberRecipe {
    List<ItemStack> getInputs();

    ItemStack getOutput();

    Optional<ItemStack> getTopOptional();

    Optional<ItemStack> getBottomOptional();

    InscriberProcessType getProcessType();
}
