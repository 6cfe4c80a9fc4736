/*
 * Renders this block in the world in two passes on the shared RenderBlocks: a func_147784_q pass
 * with field_147837_f raised, then six face calls that all use the icon from func_149691_a(0, 0)
 * and one brightness taken from the neighbours.
 */
package ua.caldalia.cubix_ae.client.render;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

import ua.caldalia.cubix_ae.proxy.ClientProxy;

public class BlockBigMolecularAssemblerRenderer implements ISimpleBlockRenderingHandler {

	public int getRenderId() {
		return ClientProxy.renderId;
	}

	public boolean shouldRender3DInInventory(int modelId) {
		return true;
	}
	
	public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer) {
		
	}
	
	public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer) {
		IIcon icon = block.func_149691_a(0, 0);
        // The flag is cleared after the call because the renderer is shared, so otherwise it would
        // stay set for the face calls and for later blocks.
        renderer.field_147837_f = true;
    	renderer.func_147784_q(block, x, y, z);
        renderer.field_147837_f = false;
        
        // Brightness is the largest func_149677_c value over the six adjacent positions; the
        // block's own position is not sampled.
        int brightness = Math.max(block.func_149677_c(world, x, y - 1, z),
                Math.max(block.func_149677_c(world, x, y + 1,z),
                Math.max(block.func_149677_c(world, x + 1, y,z),
                Math.max(block.func_149677_c(world, x - 1, y,z), 
                Math.max(block.func_149677_c(world, x, y,z + 1),
                         block.func_149677_c(world, x, y,z - 1))))));
	    Tessellator.field_78398_a.func_78380_c(brightness);
	    // Each call shifts the position 0.999 along one axis, one call per direction on each of
	    // the three axes.
	    renderer.func_147768_a(block, x,  y + 0.999, z, icon);
	    renderer.func_147806_b(block, x,  y - 0.999, z, icon);
	    renderer.func_147761_c(block, x,  y, z + 0.999, icon);
	    renderer.func_147734_d(block, x,  y, z - 0.999, icon);
	    renderer.func_147798_e(block, x + 0.999,  y, z, icon);
	    renderer.func_147764_f(block, x - 0.999,  y, z, icon);
	    return true;
	}

}
