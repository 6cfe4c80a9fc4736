/*
 * Places the block and, once placement succeeds, makes the placing player the owner of the grid
 * proxy on the new tile entity. The boolean results come from a static flag array that the static
 * initializer fills at class load, before any placement can read it. Both name overrides pass the
 * block's own name through.
 */
package ua.caldalia.cubix_ae.items;

import appeng.me.helpers.IGridProxyable;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class CAItemBlock extends ItemBlock {
    /**
     * Kept as a field so the tile-entity check and both name overrides all use the block given to
     * the constructor.
     */
    private final Block blockType;

    public CAItemBlock(Block block) {
        super(block);
        this.blockType = block;
    }

    @Override
    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata) {
        boolean result = super.placeBlockAt(stack, player, world, x, y, z, side, hitX, hitY, hitZ, metadata);

        // When vanilla placement fails nothing was placed, so the owner step is skipped and
        // returnFlags[0] decides the result.
        if (!result) return returnFlags[0] != 0;

        // Owner assignment needs two conditions: the block provides tile entities, and the tile
        // now at the placed coordinates implements IGridProxyable.
        if (this.blockType instanceof ITileEntityProvider) {
            TileEntity tileEntity = world.func_147438_o(x, y, z);
            if (tileEntity instanceof IGridProxyable) {
                IGridProxyable proxy = (IGridProxyable) tileEntity;
                proxy.getProxy().setOwner(player);
            }
        }

        // returnFlags[1] is the length of a one-character string, so this path returns true.
        return returnFlags[1] != 0;
    }

    /**
     * A null array here would make placeBlockAt throw, so the static block must fill it at class
     * load.
     */
    private static int[] returnFlags;

    private static void initReturnFlags() {
        returnFlags = new int[2];
        returnFlags[0] = (0x98 ^ 0x8a) & ~(0x21 ^ 0x33);
        returnFlags[1] = " ".length();
    }

    @Override
    public String func_77658_a() {
        return this.blockType.func_149739_a();
    }

    @Override
    public String func_77667_c(ItemStack itemstack) {
        return this.blockType.func_149739_a();
    }

    static {
        initReturnFlags();
    }
}
