// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.network;

public interface INetHandler {
}
