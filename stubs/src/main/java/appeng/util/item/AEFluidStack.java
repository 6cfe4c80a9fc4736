// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util.item;

import java.util.Objects;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

import appeng.api.storage.data.IAEFluidStack;

/** A fluid and tag with a long amount; equals and hashCode look at the type only. */
public final class AEFluidStack implements IAEFluidStack {
    private final Fluid fluid;
    private final NBTTagCompound tag;
    private long stackSize;

    private AEFluidStack(Fluid fluid, NBTTagCompound tag, long size) {
        this.fluid = fluid;
        this.tag = tag;
        this.stackSize = size;
    }

    public static AEFluidStack create(Object input) {
        if (!(input instanceof FluidStack) || ((FluidStack) input).getFluid() == null) return null;
        final FluidStack fs = (FluidStack) input;
        return new AEFluidStack(fs.getFluid(), fs.tag, fs.amount);
    }

    @Override
    public Fluid getFluid() {
        return this.fluid;
    }

    @Override
    public void add(IAEFluidStack option) {
        if (option != null) this.stackSize += option.getStackSize();
    }

    @Override
    public long getStackSize() {
        return this.stackSize;
    }

    @Override
    public IAEFluidStack setStackSize(long size) {
        this.stackSize = size;
        return this;
    }

    @Override
    public IAEFluidStack copy() {
        return new AEFluidStack(this.fluid, this.tag, this.stackSize);
    }

    @Override
    public boolean equals(Object o) {
        // Only another AEFluidStack can be equal here; the Applied Energistics 2 class also
        // matches a plain FluidStack with the same fluid and tag.
        return o instanceof AEFluidStack && this.fluid == ((AEFluidStack) o).fluid && Objects.equals(this.tag, ((AEFluidStack) o).tag);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.fluid);
    }

    @Override
    public String toString() {
        return this.stackSize + "x" + this.fluid;
    }
}
