// Stand-in for Forge: plain, only what CubixAE calls.
package net.minecraftforge.fluids;

public class Fluid {
    protected final String fluidName;

    public Fluid(String fluidName) {
        this.fluidName = fluidName;
    }

    public String getName() {
        return fluidName;
    }

    public String getUnlocalizedName(FluidStack stack) {
        return "fluid." + fluidName;
    }

    /**
     * This stub returns the untranslated key, while Forge translates it.
     */
    public String getLocalizedName(FluidStack stack) {
        return getUnlocalizedName(stack);
    }
}
