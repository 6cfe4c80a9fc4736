// Stand-in for Forge: plain, only what CubixAE calls.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Inputs in any order. An ItemStack, Item or Block input is matched by item and damage (32767 = any damage); an ore
 * name (String) is kept as given but matches no stack, as no ores are registered here.
 */
public class ShapelessOreRecipe implements IRecipe {
    private final ItemStack output;
    private final List<Object> inputs = new ArrayList<>();

    public ShapelessOreRecipe(ItemStack result, Object... recipe) {
        output = result.func_77946_l();
        for (Object in : recipe) {
            if (in instanceof ItemStack) inputs.add(((ItemStack) in).func_77946_l());
            else if (in instanceof Item) inputs.add(new ItemStack((Item) in));
            else if (in instanceof Block) inputs.add(new ItemStack((Block) in, 1, 32767));
            else inputs.add(in);
        }
    }

    @Override
    public boolean func_77569_a(InventoryCrafting grid, World world) {
        List<Object> left = new ArrayList<>(inputs);
        for (int i = 0; i < grid.func_70302_i_(); i++) {
            ItemStack slot = grid.func_70301_a(i);
            if (slot == null) continue;
            Object found = null;
            for (Object in : left) {
                if (in instanceof ItemStack && matches((ItemStack) in, slot)) {
                    found = in;
                    break;
                }
            }
            if (found == null) return false;
            left.remove(found);
        }
        return left.isEmpty();
    }

    private static boolean matches(ItemStack wanted, ItemStack given) {
        return wanted.func_77973_b() == given.func_77973_b()
                && (wanted.func_77960_j() == 32767 || wanted.func_77960_j() == given.func_77960_j());
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting grid) {
        return output.func_77946_l();
    }
}
