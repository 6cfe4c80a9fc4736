/*
 * Wraps an ME inventory for one storage channel using the library's pass-through base, and exposes
 * the wrapped inventory through a public getInternal that only delegates to the parent.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.storage.IMEInventory;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.me.storage.MEPassThrough;

public class CustomMEPassThrough<T extends IAEStack<T>>
        extends MEPassThrough<T>
{
    public CustomMEPassThrough(IMEInventory<T> inventory, StorageChannel channel) {
        super(inventory, channel);
    }

    @Override
    public IMEInventory<T> getInternal()
    {
        return super.getInternal();
    }
}
