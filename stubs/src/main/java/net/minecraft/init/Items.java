// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151131_as = new Item().func_77655_b("bucketWater");
    public static final Item field_151137_ax = new Item().func_77655_b("redstone");
    public static final Item field_151128_bU = new Item().func_77655_b("netherquartz");
}
