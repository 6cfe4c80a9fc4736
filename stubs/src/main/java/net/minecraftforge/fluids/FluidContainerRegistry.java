// Stand-in for Forge: plain, only what CubixAE calls.
package net.minecraftforge.fluids;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** Fluids held by filled container items, by item; none is registered by default. */
public class FluidContainerRegistry {
    public static final Map<Item, FluidStack> FILLED = new LinkedHashMap<>();

    public static FluidStack getFluidForFilledItem(ItemStack container) {
        if (container == null) return null;
        FluidStack fluid = FILLED.get(container.func_77973_b());
        return fluid == null ? null : new FluidStack(fluid.getFluid(), fluid.amount, fluid.tag);
    }
}
