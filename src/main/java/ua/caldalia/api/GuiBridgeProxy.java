package ua.caldalia.api;

import appeng.core.sync.GuiBridge;

/**
 * Adds an entry to AE2's GuiBridge for a part of the mod: AE2 opens it with the container class
 * (made with InventoryPlayer and the part), and the screen of the same name under client.gui.
 */
public class GuiBridgeProxy {
    public static GuiBridge createProxy(final Class<?> partClass, final Class<?> containerClass) {
        return new GuiBridge("GUI_" + containerClass.getSimpleName(), containerClass, partClass);
    }
}
