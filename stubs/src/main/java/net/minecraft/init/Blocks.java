// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block field_150347_e = new Block(Material.field_151573_f).func_149663_c("stonebrick");
    /**
     * This is a plain Block here, while Minecraft's sand is a falling block.
     */
    public static final Block field_150354_m = new Block(Material.field_151573_f).func_149663_c("sand");
    public static final Block field_150357_h = new Block(Material.field_151573_f).func_149663_c("bedrock");
}
