// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.util;

public enum EnumChatFormatting {
    WHITE('f'), ITALIC('o');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
