// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.texture;

import net.minecraft.util.IIcon;

/** Channel overlays of cables (ChannelsN0: lines, ChannelsN1... arrows) and dense cable colours; no textures are loaded here. */
public enum CableBusTextures {
    Channels00, Channels01, Channels02, Channels03, Channels04, Channels10, Channels11, Channels12, Channels13, Channels14,
    MEDense_White, MEDense_Orange, MEDense_Magenta, MEDense_LightBlue, MEDense_Yellow, MEDense_Lime, MEDense_Pink, MEDense_Gray,
    MEDense_LightGray, MEDense_Cyan, MEDense_Purple, MEDense_Blue, MEDense_Brown, MEDense_Green, MEDense_Red, MEDense_Black,
    MEDense_Transparent;

    public IIcon getIcon() {
        return null;
    }
}
