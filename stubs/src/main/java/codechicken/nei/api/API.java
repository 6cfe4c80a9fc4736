// Stand-in for NEI: plain, only what CubixAE calls.
package codechicken.nei.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.inventory.GuiContainer;

/** NEI's registry: overlay handlers by GUI class and recipe identifier. */
public class API {
    private static final Map<String, IOverlayHandler> overlayHandlers = new HashMap<>();

    public static void registerGuiOverlayHandler(Class<? extends GuiContainer> gui, IOverlayHandler handler, String ident) {
        overlayHandlers.put(gui.getName() + ':' + ident, handler);
    }

    public static IOverlayHandler getOverlayHandler(Class<?> gui, String ident) {
        return overlayHandlers.get(gui.getName() + ':' + ident);
    }
}
