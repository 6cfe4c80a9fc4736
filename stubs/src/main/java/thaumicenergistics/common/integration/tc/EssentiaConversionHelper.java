// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.integration.tc;

import appeng.api.storage.data.IAEFluidStack;
import appeng.util.item.AEFluidStack;

import net.minecraftforge.fluids.FluidStack;

import thaumcraft.api.aspects.Aspect;
import thaumicenergistics.common.TEConfig;
import thaumicenergistics.common.fluids.GaseousEssentia;

/** Essentia goes through AE2's fluid channel as gas, CONVERSION_MULTIPLIER mB to one essentia. */
public final class EssentiaConversionHelper {
    public static final EssentiaConversionHelper INSTANCE = new EssentiaConversionHelper();

    private EssentiaConversionHelper() {
    }

    public long convertFluidAmountToEssentiaAmount(long fluidAmount) {
        return fluidAmount / TEConfig.CONVERSION_MULTIPLIER;
    }

    public long convertEssentiaAmountToFluidAmount(long essentiaAmount) {
        return essentiaAmount * TEConfig.CONVERSION_MULTIPLIER;
    }

    /**
     * This stub never returns null, as a gas is made for any aspect, while Thaumic Energistics
     * returns null for an aspect with no gas.
     */
    public IAEFluidStack createAEFluidStackInEssentiaUnits(Aspect aspect, long essentiaAmount) {
        return AEFluidStack.create(new FluidStack(GaseousEssentia.getGasFromAspect(aspect), 1)).setStackSize(convertEssentiaAmountToFluidAmount(essentiaAmount));
    }
}
