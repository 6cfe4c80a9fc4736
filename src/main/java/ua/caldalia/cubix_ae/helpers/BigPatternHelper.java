/*
 * Reads an encoded pattern item's NBT into an AE2 ICraftingPatternDetails. It holds up to 81
 * inputs kept by grid position, a packed outputs list, merged forms of both, and the crafting and
 * substitute flags. Everything is fixed at construction except priority. The constructor throws
 * IllegalStateException when the item has no tag or when either merged list comes out empty.
 * Helpers compare and hash by the pattern item alone.
 */
package ua.caldalia.cubix_ae.helpers;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.storage.data.IAEItemStack;
import appeng.util.item.AEItemStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.util.RecipeUtil;

public class BigPatternHelper implements ICraftingPatternDetails {
    // the encoder's keys (inputs, outputs, crafting mode, substitute); left unknown
    private static final String[] STRINGS = new String[4];
    /**
     * Tag type passed with each list key; 10 is the NBT compound type.
     */
    private static final int COMPOUND = 10;
    private static final int GRID = 81;

    private final ItemStack patternItem;
    private final IAEItemStack pattern;
    /**
     * Indexed by grid slot. Positions with no encoded input, or beyond the list's length, stay
     * null.
     */
    private final IAEItemStack[] inputs = new IAEItemStack[GRID];
    private final IAEItemStack[] outputs;
    private final IAEItemStack[] condensedInputs;
    private final IAEItemStack[] condensedOutputs;
    private final boolean crafting;
    private final boolean substitute;
    private int priority;

    public BigPatternHelper(ItemStack is, World w) {
        NBTTagCompound tag = is.func_77978_p();
        if (tag == null) throw new IllegalStateException("not an encoded big pattern");
        NBTTagList in = tag.func_150295_c(STRINGS[0], COMPOUND);
        NBTTagList out = tag.func_150295_c(STRINGS[1], COMPOUND);
        this.patternItem = is;
        this.pattern = AEItemStack.create(is);
        this.crafting = tag.func_74767_n(STRINGS[2]);
        this.substitute = tag.func_74767_n(STRINGS[3]);
        // List entries past the 81st are ignored.
        for (int i = 0; i < in.func_74745_c() && i < GRID; i++) {
            this.inputs[i] = AEItemStack.create(ItemStack.func_77949_a(in.func_150305_b(i)));
        }
        List<IAEItemStack> outList = new ArrayList<>();
        for (int i = 0; i < out.func_74745_c(); i++) {
            IAEItemStack stack = AEItemStack.create(ItemStack.func_77949_a(out.func_150305_b(i)));
            // Outputs are packed: null stacks are dropped, so an index in outputs need not match
            // the NBT list.
            if (stack != null) outList.add(stack);
        }
        this.outputs = outList.toArray(new IAEItemStack[0]);
        this.condensedInputs = condense(this.inputs);
        this.condensedOutputs = condense(this.outputs);
        if (this.condensedInputs.length == 0 || this.condensedOutputs.length == 0) {
            throw new IllegalStateException("not an encoded big pattern");
        }
    }

    /**
     * Merges stacks that have.equals matches, summing their sizes in first-seen order. For
     * example, A×1, null, B×2, A×3 gives A×4, B×2.
     */
    private static IAEItemStack[] condense(IAEItemStack[] stacks) {
        List<IAEItemStack> list = new ArrayList<>();
        outer:
        for (IAEItemStack stack : stacks) {
            if (stack == null) continue;
            for (IAEItemStack have : list) {
                if (have.equals(stack)) {
                    have.setStackSize(have.getStackSize() + stack.getStackSize());
                    continue outer;
                }
            }
            list.add(stack.copy());
        }
        return list.toArray(new IAEItemStack[0]);
    }

    /** True for a 9x9 extreme crafting recipe, false for a processing pattern. */
    public boolean isCustomCraftable() {
        return this.crafting;
    }

    @Override
    public ItemStack getPattern() {
        return this.patternItem;
    }

    public boolean isValidItemForSlot(int slot, ItemStack stack, World world) {
        // A slot outside 0 to 80, or one with no encoded input, accepts nothing. Otherwise the
        // item must match, and the damage must match too unless substitute is set. For example, a
        // slot wanting damage 2 rejects damage 0 unless substitute is set.
        IAEItemStack input = slot >= 0 && slot < GRID ? this.inputs[slot] : null;
        if (input == null || stack == null) return false;
        ItemStack want = input.getItemStack();
        return want.func_77973_b() == stack.func_77973_b()
                && (this.substitute || want.func_77960_j() == stack.func_77960_j());
    }

    @Override
    public boolean isCraftable() {
        // Always false here; isCustomCraftable carries the crafting flag instead.
        return false;
    }

    @Override
    public IAEItemStack[] getInputs() {
        // Returns the internal array itself, nulls included, so writes to it change this helper.
        return this.inputs;
    }

    @Override
    public IAEItemStack[] getCondensedInputs() {
        return this.condensedInputs;
    }

    @Override
    public IAEItemStack[] getCondensedOutputs() {
        return this.condensedOutputs;
    }

    @Override
    public IAEItemStack[] getOutputs() {
        return this.outputs;
    }

    @Override
    public boolean canSubstitute() {
        return this.substitute;
    }

    public ItemStack getOutput(InventoryCrafting craftingInv, World world) {
        // Processing patterns give null, and so does a grid for which RecipeUtil finds no recipe.
        if (!this.crafting) return null;
        IRecipe recipe = RecipeUtil.findMatchingRecipe(craftingInv, world);
        return recipe == null ? null : recipe.func_77572_b(craftingInv);
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Priority is not part of equals or hashCode, so changing it keeps a helper's place in hashed
     * sets.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BigPatternHelper && this.pattern.equals(((BigPatternHelper) obj).pattern);
    }

    @Override
    public int hashCode() {
        return this.pattern.hashCode();
    }
}
