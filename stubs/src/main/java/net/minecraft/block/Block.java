// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.block;

import java.util.ArrayList;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** A block kind. A block that is an ITileEntityProvider has a tile entity made by func_149915_a. */
public class Block {
    private String unlocalizedName;
    private CreativeTabs tab;

    /**
     * The material is ignored here, while Minecraft's Block keeps it.
     */
    public Block(Material material) {
    }

    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).field_150939_a : null;
    }

    /**
     * Hardness is ignored here, while Minecraft stores it, with -1 meaning unbreakable.
     */
    public Block func_149711_c(float hardness) {
        return this;
    }

    public Block func_149722_s() {
        return func_149711_c(-1.0F);
    }

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149658_d(String texture) {
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public CreativeTabs func_149708_J() {
        return tab;
    }

    public void func_149651_a(IIconRegister register) {
    }

    /**
     * This always gives null here because no icon is registered, while Minecraft returns the icon
     * it registered.
     */
    public IIcon func_149691_a(int side, int meta) {
        return null;
    }

    public int func_149692_a(int meta) {
        return 0;
    }

    /** One item of this block (damage from func_149692_a). */
    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<>();
        // This always gives one item here, while Minecraft takes the count from the fortune-aware
        // drop quantity, which can be zero.
        drops.add(new ItemStack(this, 1, func_149692_a(meta)));
        return drops;
    }

    public int func_149645_b() {
        return 0;
    }

    public boolean func_149747_d(IBlockAccess world, int x, int y, int z, int side) {
        return true;
    }

    public boolean func_149710_n() {
        return false;
    }

    public boolean func_149721_r() {
        return true;
    }

    public boolean func_149646_a(IBlockAccess world, int x, int y, int z, int side) {
        return true;
    }

    public int func_149677_c(IBlockAccess world, int x, int y, int z) {
        return 0;
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
    }

    /** Called by World when this block is replaced; removes its tile entity. */
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
        if (hasTileEntity(meta)) world.func_147475_p(x, y, z);
    }

    public boolean hasTileEntity(int meta) {
        return this instanceof ITileEntityProvider;
    }

    public TileEntity createTileEntity(World world, int meta) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, meta) : null;
    }

    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        return world.func_147468_f(x, y, z);
    }

    @Override
    public String toString() {
        return "Block[" + unlocalizedName + "]";
    }
}
