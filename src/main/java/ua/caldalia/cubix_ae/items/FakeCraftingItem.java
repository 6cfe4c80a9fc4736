/*
 * A pattern item that carries SpecialCraftingDetails in its NBT. getStackFor writes the input and
 * output counts and stacks into a new stack's tag. getPatternForItem rebuilds the details from any
 * stack that has a tag.
 */
package ua.caldalia.cubix_ae.items;

import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.util.SpecialCraftingDetails;

public class FakeCraftingItem extends Item implements ICraftingPatternItem {
    // the keys SpecialCraftingDetails reads (input count, output count, inputs, outputs); left unknown
    private static final String[] STRINGS = new String[4];

    public FakeCraftingItem() {
        this.func_77655_b(this.getClass().getSimpleName());
        // The stack size is limited to one.
        this.func_77625_d(1);
    }

    public static ItemStack getStackFor(SpecialCraftingDetails details) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a(STRINGS[0], details.getInputs().length);
        tag.func_74768_a(STRINGS[1], details.getOutputs().length);
        tag.func_74782_a(STRINGS[2], writeStacks(details.getInputs()));
        tag.func_74782_a(STRINGS[3], writeStacks(details.getOutputs()));
        // The stack is built from the item instance held by CommonProxy.
        ItemStack stack = new ItemStack(CommonProxy.FAKE_CRAFTING_ITEM);
        stack.func_77982_d(tag);
        return stack;
    }

    private static NBTTagCompound writeStacks(IAEItemStack[] stacks) {
        NBTTagCompound tag = new NBTTagCompound();
        // Null stacks are skipped, and each stack is keyed by its array index as a string, so
        // positions survive gaps. For example, inputs [a, null, b] save keys "0" and "2" with a
        // count of 3.
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] == null) continue;
            NBTTagCompound itemTag = new NBTTagCompound();
            stacks[i].writeToNBT(itemTag);
            tag.func_74782_a(String.valueOf(i), itemTag);
        }
        return tag;
    }

    @Override
    public ICraftingPatternDetails getPatternForItem(ItemStack is, World w) {
        // A stack without a tag gives no pattern, and any tag is handed to SpecialCraftingDetails
        // as it is.
        return is == null || is.field_77990_d == null ? null : new SpecialCraftingDetails(is);
    }
}
