// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.block;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

/** The item of an AE2 block: its name comes from the block, its tooltip from {@link #addCheckedInformation}. */
public class AEBaseItemBlock extends ItemBlock {
    private final Block blockID;

    public AEBaseItemBlock(Block id) {
        super(id);
        this.blockID = id;
        if (id instanceof AEBaseBlock && ((AEBaseBlock) id).hasSubtypes()) this.func_77627_a(true);
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        this.addCheckedInformation(stack, player, lines, advanced);
    }

    public void addCheckedInformation(ItemStack stack, EntityPlayer player, List<String> lines, boolean displayMoreInfo) {
    }

    @Override
    public String func_77667_c(ItemStack is) {
        return this.blockID instanceof AEBaseBlock ? ((AEBaseBlock) this.blockID).getUnlocalizedName(is) : super.func_77667_c(is);
    }
}
