// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.render;

import net.minecraft.block.Block;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.client.texture.FlippableIcon;

/** A block's side textures (the block's own icons, meta 0). */
public class BlockRenderInfo {
    private final Block block;

    public BlockRenderInfo(Block block) {
        this.block = block;
    }

    public FlippableIcon getTexture(ForgeDirection dir) {
        return new FlippableIcon(this.block.func_149691_a(dir.ordinal(), 0));
    }
}
