// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

/** Hands out render ids and records block handlers; nothing is drawn. */
public class RenderingRegistry {
    public static final List<ISimpleBlockRenderingHandler> BLOCK_HANDLERS = new ArrayList<>();
    private static int nextRenderId = 42;

    public static int getNextAvailableRenderId() {
        return nextRenderId++;
    }

    public static void registerBlockHandler(ISimpleBlockRenderingHandler handler) {
        BLOCK_HANDLERS.add(handler);
    }
}
