/*
 * Gives each packet class an id, which is its constant's ordinal. It also keeps the class's
 * ByteBuf constructor so an incoming buffer can be turned back into a packet. Both sides must
 * share this order, so reordering the constants changes every id.
 */
package ua.caldalia.cubix_ae.network;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public enum CAPackets {
    PACKET_EXTREME_RECIPE(ExtremeRecipePacket.class),
    PACKET_VALUE_CONFIG(CAPacketValueConfig.class);

    private final Constructor<? extends CADefaultPacket> packetConstructor;

    CAPackets(final Class<? extends CADefaultPacket> packetClass) {
        try {
            // Every packet class needs a public constructor that takes a ByteBuf. Without one, the
            // enum fails to initialise.
            this.packetConstructor = packetClass.getConstructor(ByteBuf.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        // Fills the class-to-constant map while each constant is built. getID relies on this map.
        NetworkManager.REVERSE_LOOKUP.put(packetClass, this);
    }

    public static CAPackets getPacket(final int id) {
        // An id outside 0 to the number of constants minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return values()[id];
    }

    public static int getID(final Class<? extends CADefaultPacket> packetClass) {
        return NetworkManager.REVERSE_LOOKUP.get(packetClass).ordinal();
    }

    public CADefaultPacket parsePacket(final ByteBuf in)
            throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return this.packetConstructor.newInstance(in);
    }
}
