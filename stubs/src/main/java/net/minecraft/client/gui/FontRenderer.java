// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.gui;

public class FontRenderer {
}
