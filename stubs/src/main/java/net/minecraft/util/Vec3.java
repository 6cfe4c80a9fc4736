// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.util;

/** A point; only passed along here. */
public class Vec3 {
}
