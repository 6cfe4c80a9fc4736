// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

/** AE2's extra block textures; no textures are loaded here, so an icon is null. */
public enum ExtraBlockTextures {
    BlockMEChestItems_Light, BlockMEChestItems_Medium, BlockMEChestItems_Dark;

    /** A GUI sheet of AE2's: textures/&lt;name&gt; in AE2's domain. */
    public static ResourceLocation GuiTexture(String string) {
        return new ResourceLocation("appliedenergistics2", "textures/" + string);
    }

    public IIcon getIcon() {
        return null;
    }
}
