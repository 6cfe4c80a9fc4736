// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.block;

import java.util.EnumSet;
import java.util.List;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import appeng.client.render.BaseBlockRender;
import appeng.client.render.BlockRenderInfo;
import appeng.core.features.AEFeature;

/** Base of AE2 blocks: a click goes to {@link #onActivated}; its item is an {@link AEBaseItemBlock}. */
public abstract class AEBaseBlock extends Block {
    /**
     * Read by nothing in this stub; in AE2, isOpaqueCube returns it.
     */
    protected boolean isOpaque = true;
    protected boolean hasSubtypes;
    private BlockRenderInfo renderInfo;

    protected AEBaseBlock(Material mat) {
        super(mat);
    }

    /**
     * Empty in this stub; in AE2 it gives the block the handler that registers it when these
     * features are enabled.
     */
    protected void setFeature(EnumSet<AEFeature> f) {
    }

    public boolean hasSubtypes() {
        return this.hasSubtypes;
    }

    public Class<? extends ItemBlock> getItemBlockClass() {
        return AEBaseItemBlock.class;
    }

    @SideOnly(Side.CLIENT)
    protected BaseBlockRender getRenderer() {
        return new BaseBlockRender();
    }

    public BlockRenderInfo getRendererInstance() {
        if (this.renderInfo == null) this.renderInfo = new BlockRenderInfo(this);
        return this.renderInfo;
    }

    @Override
    public boolean func_149727_a(World w, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return this.onActivated(w, x, y, z, player, side, hitX, hitY, hitZ);
    }

    public boolean onActivated(World w, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void getCheckedSubBlocks(Item item, CreativeTabs tabs, List<ItemStack> list) {
        list.add(new ItemStack(this, 1, 0));
    }

    /** The name of the item form of the stack. */
    public String getUnlocalizedName(ItemStack is) {
        return this.func_149739_a();
    }
}
