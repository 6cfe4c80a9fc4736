/*
 * Callback that receives a recipe as an NBT compound once it is set.
 */
package ua.caldalia.cubix_ae.api;

import net.minecraft.nbt.NBTTagCompound;

public interface INeiRecipeSetListener {
    void recipeSet(NBTTagCompound tag);
}
