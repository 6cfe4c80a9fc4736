// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.util;

public interface IIcon {
}
