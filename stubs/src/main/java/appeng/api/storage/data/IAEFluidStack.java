// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage.data;

import net.minecraftforge.fluids.Fluid;

public interface IAEFluidStack extends IAEStack<IAEFluidStack> {
    Fluid getFluid();
}
