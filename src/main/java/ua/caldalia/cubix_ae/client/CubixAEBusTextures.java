/*
 * Six icon slots, one per constant. Each is registered from a TextureMap under the path prefix
 * plus the constant's name.
 */
package ua.caldalia.cubix_ae.client;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;

public enum CubixAEBusTextures {
    BigTerminalBright, BigTerminalColored, BigTerminalDark,
    PatternTerminalBright, PatternTerminalColored, PatternTerminalDark;

    // the icons' path prefix; left unknown
    private static final String[] STRINGS = new String[1];
    private IIcon icon;

    public void registerIcon(final TextureMap map) {
        this.icon = map.func_94245_a(STRINGS[0] + this.name());
    }

    /**
     * Returns null until registerIcon has run for this constant.
     */
    public IIcon getIcon() {
        return this.icon;
    }
}
