// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.ForgeDirection;

public interface IPartRenderHelper {
    ISimplifiedBundle useSimplifiedRendering(int x, int y, int z, IBoxProvider p, ISimplifiedBundle sim);

    void setTexture(IIcon ico);

    void setTexture(IIcon down, IIcon up, IIcon north, IIcon south, IIcon west, IIcon east);

    void setBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ);

    void renderBlock(int x, int y, int z, RenderBlocks renderer);

    void renderBlockCurrentBounds(int x, int y, int z, RenderBlocks renderer);

    void renderInventoryFace(IIcon icon, ForgeDirection direction, RenderBlocks renderer);

    Block getBlock();
}
