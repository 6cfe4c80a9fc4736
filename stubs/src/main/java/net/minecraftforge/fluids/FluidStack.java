// Stand-in for Forge: plain, only what CubixAE calls.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {
    private final Fluid fluid;
    public int amount;
    public NBTTagCompound tag;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, NBTTagCompound tag) {
        this(fluid, amount);
        // The tag is kept as given, while Forge stores a copy.
        this.tag = tag;
    }

    public Fluid getFluid() {
        return fluid;
    }
}
