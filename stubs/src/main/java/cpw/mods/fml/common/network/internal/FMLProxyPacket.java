// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.network.internal;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.INetHandler;

public class FMLProxyPacket {
    private final ByteBuf payload;
    private INetHandler handler;

    /**
     * The channel name is dropped in this stub, while FML's packet keeps it.
     */
    public FMLProxyPacket(ByteBuf payload, String channel) {
        this.payload = payload;
    }

    public ByteBuf payload() {
        return payload;
    }

    public INetHandler handler() {
        return handler;
    }

    public void setHandler(INetHandler handler) {
        this.handler = handler;
    }
}
