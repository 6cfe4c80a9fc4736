package ua.caldalia.cubix_ae.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;

/**
 * A cell on the fluid channel that keeps a long amount of each kind it holds. It takes what it
 * accepts as far as its free bytes allow (a new kind only while a type is free), gives out as much
 * as it holds, and saves each change.
 */
public abstract class AbstractFluidCellInventory implements IMEInventoryHandler<IAEFluidStack> {
    /** The amount held of the stack's kind; 0 when none. */
    protected abstract long getStoredAmount(IAEFluidStack stack);

    /** Sets the amount held of the stack's kind (0 removes the kind) and saves the cell. */
    protected abstract void setStoredAmount(IAEFluidStack stack, long amount);

    /** What still fits, counted as the stacks handed to injectItems are. */
    protected abstract long getFreeBytes();

    protected abstract boolean canHoldNewType();

    @Override
    public IAEFluidStack injectItems(IAEFluidStack input, Actionable mode, BaseActionSource src) {
        if (input == null || input.getStackSize() <= 0) return null;
        if (!canAccept(input)) return input;
        final long stored = getStoredAmount(input);
        if (stored == 0 && !canHoldNewType()) return input;
        final long taken = Math.min(getFreeBytes(), input.getStackSize());
        if (taken <= 0) return input;
        if (mode == Actionable.MODULATE) setStoredAmount(input, stored + taken);
        if (taken == input.getStackSize()) return null;
        final IAEFluidStack rest = input.copy();
        rest.setStackSize(input.getStackSize() - taken);
        return rest;
    }

    @Override
    public IAEFluidStack extractItems(IAEFluidStack request, Actionable mode, BaseActionSource src) {
        if (request == null) return null;
        final long stored = getStoredAmount(request);
        if (stored == 0) return null;
        final long taken = Math.min(stored, request.getStackSize());
        final IAEFluidStack result = request.copy();
        result.setStackSize(taken);
        if (mode == Actionable.MODULATE) setStoredAmount(request, stored - taken);
        return result;
    }

    @Override
    public StorageChannel getChannel() {
        return StorageChannel.FLUIDS;
    }

    @Override
    public AccessRestriction getAccess() {
        return AccessRestriction.READ_WRITE;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getSlot() {
        return 0;
    }

    @Override
    public boolean validForPass(int pass) {
        return true;
    }
}
