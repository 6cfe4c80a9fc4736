// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import appeng.tile.AEBaseTile;
import appeng.util.Platform;
import appeng.util.SettingsFrom;

/**
 * An AE2 block with a tile of the class set by {@link #setTileEntity}: a sneaking click with a wrench dismantles
 * it (its item keeps the tile's settings), breaking it drops the tile's items.
 */
public abstract class AEBaseTileBlock extends AEBaseBlock implements ITileEntityProvider {
    private Class<? extends TileEntity> tileEntityType;

    public AEBaseTileBlock(Material mat) {
        super(mat);
    }

    protected void setTileEntity(Class<? extends TileEntity> c) {
        this.tileEntityType = c;
    }

    @Override
    public TileEntity func_149915_a(World w, int meta) {
        try {
            return this.tileEntityType == null ? null : this.tileEntityType.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends AEBaseTile> T getTileEntity(IBlockAccess w, int x, int y, int z) {
        final TileEntity te = w.func_147438_o(x, y, z);
        return this.tileEntityType != null && this.tileEntityType.isInstance(te) ? (T) te : null;
    }

    @Override
    public boolean func_149727_a(World w, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        final ItemStack held = player == null ? null : player.field_71071_by.func_70448_g();
        if (held != null && player.func_70093_af() && Platform.isWrench(player, held, x, y, z)) {
            final TileEntity te = w.func_147438_o(x, y, z);
            final ItemStack[] drops = Platform.getBlockDrops(w, x, y, z);
            // Here the block is still dismantled when the tile is not an AEBaseTile, only without
            // settings on its item; AE2 returns false without dismantling when it finds no tile of
            // its own.
            if (te instanceof AEBaseTile) {
                for (ItemStack is : drops) {
                    if (!Platform.isSameItemType(is, new ItemStack(this))) continue;
                    final NBTTagCompound settings = ((AEBaseTile) te).downloadSettings(SettingsFrom.DISMANTLE_ITEM);
                    if (settings != null) is.func_77982_d(settings);
                }
            }
            if (this.removedByPlayer(w, player, x, y, z, false)) {
                Platform.spawnDrops(w, x, y, z, new ArrayList<ItemStack>(Arrays.asList(drops)));
                w.func_147468_f(x, y, z);
            }
            return false;
        }
        // A held memory card gets no handling here; in AE2 it copies or pastes the tile's settings
        // before the click reaches the block.
        return super.func_149727_a(w, x, y, z, player, side, hitX, hitY, hitZ);
    }

    @Override
    public void func_149749_a(World w, int x, int y, int z, Block block, int meta) {
        final TileEntity te = w.func_147438_o(x, y, z);
        if (te instanceof AEBaseTile) {
            final List<ItemStack> drops = new ArrayList<ItemStack>();
            if (((AEBaseTile) te).dropItems()) ((AEBaseTile) te).getDrops(w, x, y, z, drops);
            else ((AEBaseTile) te).getNoDrops(w, x, y, z, drops);
            Platform.spawnDrops(w, x, y, z, drops);
        }
        super.func_149749_a(w, x, y, z, block, meta);
    }
}
