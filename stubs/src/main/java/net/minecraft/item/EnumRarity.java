// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.item;

public enum EnumRarity {
    common, uncommon, rare, epic
}
