/*
 * Holds two GuiBridge entries, each pairing a big terminal part with its container, built once in
 * the static initializer through ua.caldalia.api.GuiBridgeProxy.createProxy.
 */
package ua.caldalia.cubix_ae.proxy;

import appeng.core.sync.GuiBridge;

import ua.caldalia.cubix_ae.container.ContainerBigCraftingTerminal;
import ua.caldalia.cubix_ae.container.ContainerBigPatternTerminal;
import ua.caldalia.cubix_ae.parts.PartBigCraftingTerminal;
import ua.caldalia.cubix_ae.parts.PartBigPatternTerminal;

public class GuiBridgeProxy {

    public static final GuiBridge GUI_BIG_CRAFTING_TERM;
    public static final GuiBridge GUI_BIG_PATTERN_TERM;

    static {
        GUI_BIG_CRAFTING_TERM = ua.caldalia.api.GuiBridgeProxy.createProxy(PartBigCraftingTerminal.class,
                ContainerBigCraftingTerminal.class);
        GUI_BIG_PATTERN_TERM = ua.caldalia.api.GuiBridgeProxy.createProxy(PartBigPatternTerminal.class,
                ContainerBigPatternTerminal.class);
    }

    /**
     * Calling this empty method makes the JVM initialize the class, which runs the static block
     * and creates both entries.
     */
    static void init() {}
}
