// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

import java.util.List;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import appeng.api.networking.IGridNode;

public interface IPart extends IBoxProvider {
    void renderInventory(IPartRenderHelper rh, RenderBlocks renderer);

    void renderStatic(int x, int y, int z, IPartRenderHelper rh, RenderBlocks renderer);

    void writeToNBT(NBTTagCompound data);

    void readFromNBT(NBTTagCompound data);

    IGridNode getGridNode();

    void getDrops(List<ItemStack> drops, boolean wrenched);
}
