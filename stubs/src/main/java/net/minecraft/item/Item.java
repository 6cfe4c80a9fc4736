// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

/** An item kind. Every item gets a number in creation order (used as "id" in saved stacks). */
public class Item {
    static final List<Item> ALL = new ArrayList<>();
    static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();

    final int id;
    private String unlocalizedName;
    protected boolean field_77787_bX;
    protected int field_77777_bU = 64;
    private int maxDamage;
    private CreativeTabs tab;

    public Item() {
        synchronized (ALL) {
            // Ids here follow construction order; in Minecraft an item's id comes from the item
            // registry when the item is registered.
            id = ALL.size();
            ALL.add(this);
        }
    }

    static Item byId(int id) {
        return id >= 0 && id < ALL.size() ? ALL.get(id) : null;
    }

    /** The item of a block: the ItemBlock made for it (a plain one is made on first request). */
    public static Item func_150898_a(Block block) {
        if (block == null) return null;
        synchronized (BLOCK_ITEMS) {
            Item item = BLOCK_ITEMS.get(block);
            // A block without an item gets a new plain ItemBlock here, while Minecraft's lookup
            // returns null for it.
            return item != null ? item : new ItemBlock(block);
        }
    }

    public Item func_77655_b(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    public String func_77667_c(ItemStack stack) {
        return "item." + unlocalizedName;
    }

    public Item func_111206_d(String texture) {
        // The texture name is ignored here; Minecraft keeps it to register the item's icon.
        return this;
    }

    public Item func_77627_a(boolean subtypes) {
        this.field_77787_bX = subtypes;
        return this;
    }

    public Item func_77625_d(int size) {
        this.field_77777_bU = size;
        return this;
    }

    public Item func_77656_e(int damage) {
        this.maxDamage = damage;
        return this;
    }

    public int func_77612_l() {
        return maxDamage;
    }

    public boolean hasContainerItem(ItemStack stack) {
        return false;
    }

    public ItemStack getContainerItem(ItemStack stack) {
        return null;
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    /** The tab that shows this item. */
    public CreativeTabs func_77640_w() {
        return tab;
    }

    public void func_94581_a(IIconRegister register) {
    }

    public IIcon func_77617_a(int damage) {
        return null;
    }

    @SuppressWarnings("unchecked")
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        // Always common here; Minecraft gives rare to an enchanted stack.
        return EnumRarity.common;
    }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** Used on the block at x/y/z, on its face side; true when it did something. */
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    @Override
    public String toString() {
        return "Item[" + unlocalizedName + "]";
    }
}
