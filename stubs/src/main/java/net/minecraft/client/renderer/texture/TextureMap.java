// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.renderer.texture;

/** Type 0 = block textures, 1 = item textures. */
public class TextureMap implements IIconRegister {
    private final int type;

    public TextureMap(int type) {
        this.type = type;
    }

    public int func_130086_a() {
        return type;
    }

    @Override
    public net.minecraft.util.IIcon func_94245_a(String name) {
        return null;
    }
}
