// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.block.crafting;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import appeng.block.AEBaseTileBlock;
import appeng.tile.crafting.TileCraftingTile;

/** A crafting CPU block: meta 0 a unit, 1 a co-processor; bit 8 of the meta marks a formed CPU. */
public class BlockCraftingUnit extends AEBaseTileBlock {
    public BlockCraftingUnit() {
        super(Material.field_151573_f);
        this.hasSubtypes = true;
        this.setTileEntity(TileCraftingTile.class);
    }

    protected String getItemUnlocalizedName(ItemStack is) {
        return super.getUnlocalizedName(is);
    }

    @Override
    public String getUnlocalizedName(ItemStack is) {
        return this.getItemUnlocalizedName(is);
    }

    @Override
    public void getCheckedSubBlocks(Item item, CreativeTabs tabs, List<ItemStack> list) {
        list.add(new ItemStack(this, 1, 0));
        list.add(new ItemStack(this, 1, 1));
    }

    /** The formed flag is not kept on the item. */
    @Override
    public int func_149692_a(int meta) {
        return meta & 3;
    }
}
