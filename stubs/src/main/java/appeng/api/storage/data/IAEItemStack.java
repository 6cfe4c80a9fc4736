// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage.data;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public interface IAEItemStack extends IAEStack<IAEItemStack> {
    ItemStack getItemStack();

    Item getItem();

    void writeToNBT(NBTTagCompound data);
}
