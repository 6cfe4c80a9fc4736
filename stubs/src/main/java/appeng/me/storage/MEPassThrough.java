// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/** Hands every call to the inventory it wraps; takes anything, on any pass, at priority 0. */
public class MEPassThrough<T extends IAEStack<T>> implements IMEInventoryHandler<T> {
    private final IMEInventory<T> internal;
    private final StorageChannel channel;

    public MEPassThrough(IMEInventory<T> i, StorageChannel channel) {
        this.internal = i;
        this.channel = channel;
    }

    protected IMEInventory<T> getInternal() {
        return this.internal;
    }

    @Override
    public T injectItems(T input, Actionable type, BaseActionSource src) {
        return this.internal.injectItems(input, type, src);
    }

    @Override
    public T extractItems(T request, Actionable type, BaseActionSource src) {
        return this.internal.extractItems(request, type, src);
    }

    @Override
    public IItemList<T> getAvailableItems(IItemList<T> out) {
        return this.internal.getAvailableItems(out);
    }

    @Override
    public StorageChannel getChannel() {
        return this.channel;
    }

    @Override
    public AccessRestriction getAccess() {
        return AccessRestriction.READ_WRITE;
    }

    @Override
    public boolean isPrioritized(T input) {
        return false;
    }

    @Override
    public boolean canAccept(T input) {
        return true;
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
    public boolean validForPass(int i) {
        return true;
    }
}
