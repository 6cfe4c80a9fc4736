// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

/** Records what is registered, in order, keyed by the object (a name given twice is kept twice). */
public class GameRegistry {
    public static final Map<Block, String> BLOCKS = new LinkedHashMap<>();
    public static final Map<Item, String> ITEMS = new LinkedHashMap<>();
    public static final Map<Class<? extends TileEntity>, String> TILE_ENTITIES = new LinkedHashMap<>();
    public static final List<IRecipe> RECIPES = new ArrayList<>();

    public static Block registerBlock(Block block, String name) {
        return registerBlock(block, ItemBlock.class, name);
    }

    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        BLOCKS.put(block, name);
        if (itemClass != null) {
            try {
                registerItem(itemClass.getConstructor(Block.class).newInstance(block), name);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return block;
    }

    public static void registerItem(Item item, String name) {
        ITEMS.put(item, name);
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileClass, String id) {
        // A repeated id is simply kept here, while FML registers through TileEntity's mapping,
        // which throws on a duplicate id.
        TILE_ENTITIES.put(tileClass, id);
    }

    public static void addRecipe(IRecipe recipe) {
        RECIPES.add(recipe);
    }
}
