/*
 * Presents a creative fluid cell for one fluid as an endless store. It lists that fluid in a fixed
 * huge amount, absorbs all of it that is injected and yields any requested amount, and its state
 * never changes. Fluids are matched by reference against the Fluid passed to the constructor.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IItemList;
import appeng.util.item.AEFluidStack;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

public class CreativeFluidCellInventory implements IMEInventoryHandler<IAEFluidStack> {
    private final Fluid fluid;

    public CreativeFluidCellInventory(Fluid fluid) {
        this.fluid = fluid;
    }

    @Override
    public IAEFluidStack injectItems(IAEFluidStack iaeFluidStack, Actionable actionable, BaseActionSource baseActionSource) {
        // Null means fully absorbed. Other fluids come back unchanged as leftover, and actionable
        // is ignored.
        if(iaeFluidStack != null && iaeFluidStack.getFluid() == fluid) {
            return null;
        }
        return iaeFluidStack;
    }

    @Override
    public IAEFluidStack extractItems(IAEFluidStack iaeFluidStack, Actionable actionable, BaseActionSource baseActionSource) {
        // Gives back the full request for the matching fluid. Any other fluid, or null, yields
        // nothing.
        if(iaeFluidStack != null && iaeFluidStack.getFluid() == fluid) {
            return iaeFluidStack;
        }
        return null;
    }

    @Override
    public IItemList<IAEFluidStack> getAvailableItems(IItemList<IAEFluidStack> iItemList) {
        // Amount 1 only seeds the stack; its size is then set to 2^61 − 1.
        final IAEFluidStack creative = AEFluidStack.create(new FluidStack(fluid, 1));
        creative.setStackSize(2305843009213693951L);
        iItemList.add(creative);
        return iItemList;
    }

    @Override
    public boolean validForPass(int i) {
        return true;
    }

    @Override
    public int getSlot() {
        return 0;
    }

    @Override
    public boolean canAccept(IAEFluidStack iaeFluidStack) {
        // Unlike the cobblestone cell, this cell accepts only its own fluid.
        return iaeFluidStack != null && iaeFluidStack.getFluid() == fluid;
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public AccessRestriction getAccess() {
        return AccessRestriction.READ_WRITE;
    }

    @Override
    public boolean isPrioritized(IAEFluidStack iaeFluidStack) {
        return true;
    }

    @Override
    public StorageChannel getChannel() {
        return StorageChannel.FLUIDS;
    }
}
