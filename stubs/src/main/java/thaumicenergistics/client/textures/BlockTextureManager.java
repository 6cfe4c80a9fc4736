// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.client.textures;

import net.minecraft.util.IIcon;

public enum BlockTextureManager {
    ESSENTIA_TERMINAL;

    private final IIcon[] textures = new IIcon[3];

    public IIcon[] getTextures() {
        return textures;
    }
}
