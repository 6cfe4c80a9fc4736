// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkRegistry {
    public static final NetworkRegistry INSTANCE = new NetworkRegistry();
    /** GUI handlers by mod object, and channels by name, as registered. */
    public final Map<Object, IGuiHandler> guiHandlers = new LinkedHashMap<>();
    public final Map<String, FMLEventChannel> channels = new LinkedHashMap<>();

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    public IGuiHandler getGuiHandler(Object mod) {
        return guiHandlers.get(mod);
    }

    public FMLEventChannel newEventDrivenChannel(String name) {
        FMLEventChannel channel = new FMLEventChannel(name);
        channels.put(name, channel);
        return channel;
    }

    public static class TargetPoint {
    }
}
