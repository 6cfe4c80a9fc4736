/*
 * Makes a GuiBridge named "GUI_" plus the container's simple name, so ContainerX gives
 * GUI_ContainerX.
 */
package ua.caldalia.api;

import appeng.core.sync.GuiBridge;

public class GuiBridgeProxy {
    public static GuiBridge createProxy(final Class<?> partClass, final Class<?> containerClass) {
        return new GuiBridge("GUI_" + containerClass.getSimpleName(), containerClass, partClass);
    }
}
