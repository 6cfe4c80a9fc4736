// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.network;

/** A connection. */
public class NetworkManager {
}
