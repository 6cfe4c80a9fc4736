/*
 * AE2 tile block backed by TileChangedMolecularAssembler; activating it opens GUI id 9 of CubixAE
 * for the clicking player.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.block.AEBaseTileBlock;
import appeng.util.Platform;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.tiles.TileChangedMolecularAssembler;

public class BlockChangedMolecularAssembler extends AEBaseTileBlock {

	public BlockChangedMolecularAssembler() {
		super(Material.field_151573_f);
		func_149663_c(this.getClass().getSimpleName());
		setTileEntity(TileChangedMolecularAssembler.class);
		func_149711_c(4f);
	}

	@Override
	public boolean onActivated(World w, int x, int y, int z, EntityPlayer p, int side, float hitX, float hitY, float hitZ) {
		// When p.func_70093_af() is true the click is refused before the tile is checked.
		if (p.func_70093_af()) {
			return false;
		}
		// A tile of any other class, or no tile, returns false. A matching tile claims the click
		// on both sides, but only the server opens the GUI.
		if (w.func_147438_o(x, y, z) instanceof TileChangedMolecularAssembler) {
			if (Platform.isServer()) {
				p.openGui(CubixAE.instance, 9, w, x, y, z);
			}
			return true;
		}
		return false;
	}
}
