/*
 * Builds an AE stack for the container item an input stack leaves behind, carrying over the
 * input's full count. Returns null when the item leaves no container.
 */
package ua.caldalia.cubix_ae.util;

import appeng.api.storage.data.IAEItemStack;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;

import net.minecraft.item.ItemStack;

public class PlatformHelper {
    public static IAEItemStack getContainerItem(final IAEItemStack input) {
        final ItemStack container = Platform.getContainerItem(input.getItemStack());
        if (container != null) {
            final IAEItemStack out = AEItemStack.create(container);
            out.setStackSize(input.getStackSize());
            return out;
        } else {
            return null;
        }
    }
}
