/*
 * Forwards each call to one wrapped handler and keeps its own channel and priority. Injection
 * first asks the wrapped handler's canAccept and returns a refused stack unchanged. Extraction and
 * listing go straight through. getPriority returns the stored value, which only setPriority
 * changes after construction.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/**
 * Handler over one inventory of one storage channel. A plain inventory is wrapped in a
 * CustomMEPassThrough; the priority starts at the wrapped handler's and can be set by the holder.
 */
public class CustomMEInventoryHandler<T extends IAEStack<T>> implements IMEInventoryHandler<T> {
    private final IMEInventoryHandler<T> internal;
    private final StorageChannel channel;
    private int myPriority;

    @SuppressWarnings("unchecked")
    public CustomMEInventoryHandler(IMEInventory<T> inventory, StorageChannel channel) {
        this.channel = channel;
        // A handler is used as it is. Any other inventory is wrapped, so every later call has
        // handler methods to call.
        this.internal = inventory instanceof IMEInventoryHandler ? (IMEInventoryHandler<T>) inventory
                : new CustomMEPassThrough<>(inventory, channel);
        // The priority is read once here. If the wrapped handler's priority changes later, this
        // handler does not see it.
        this.myPriority = internal.getPriority();
    }

    @Override
    public T injectItems(T input, Actionable mode, BaseActionSource src) {
        // The check is repeated here even though the wrapped handler may check again, so a refused
        // stack never reaches its injectItems.
        if (!canAccept(input)) return input;
        return internal.injectItems(input, mode, src);
    }

    @Override
    public T extractItems(T request, Actionable mode, BaseActionSource src) {
        // Extraction has no canAccept check and relies on the wrapped handler to refuse.
        return internal.extractItems(request, mode, src);
    }

    @Override
    public IItemList<T> getAvailableItems(IItemList<T> out) {
        return internal.getAvailableItems(out);
    }

    @Override
    public StorageChannel getChannel() {
        return channel;
    }

    @Override
    public AccessRestriction getAccess() {
        return internal.getAccess();
    }

    @Override
    public boolean isPrioritized(T input) {
        return internal.isPrioritized(input);
    }

    @Override
    public boolean canAccept(T input) {
        return internal.canAccept(input);
    }

    @Override
    public int getPriority() {
        return myPriority;
    }

    public void setPriority(int priority) {
        this.myPriority = priority;
    }

    @Override
    public int getSlot() {
        return internal.getSlot();
    }

    @Override
    public boolean validForPass(int pass) {
        return internal.validForPass(pass);
    }
}
