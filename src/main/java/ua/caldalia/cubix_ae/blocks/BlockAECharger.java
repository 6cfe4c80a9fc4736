/*
 * Block whose tile entity is a new TileAECharger for any meta. Both func_149663_c and the texture
 * name use the runtime class's simple name.
 */
package ua.caldalia.cubix_ae.blocks;

import net.minecraft.block.ITileEntityProvider;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.tiles.TileAECharger;

public class BlockAECharger extends BlockCubixAE implements ITileEntityProvider {

    public BlockAECharger() {
        super();
        this.func_149663_c(this.getClass().getSimpleName());
    }

    public TileEntity func_149915_a(World world, int meta) {
        return new TileAECharger();
    }

    @Override
    public String getTextureNameString() {
        return this.getClass().getSimpleName();
    }
}
