// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util;

import java.util.List;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.implementations.items.IAEItemPowerStorage;
import appeng.api.implementations.items.IAEWrench;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.parts.IPartHost;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.container.AEBaseContainer;
import appeng.container.ContainerOpenContext;
import appeng.core.sync.GuiBridge;
import appeng.util.item.AEItemStack;
import appeng.util.prioitylist.IPartitionList;

public class Platform {
    /** True on the server thread (FML's effective side). */
    public static boolean isServer() {
        return FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;
    }

    public static boolean isWrench(EntityPlayer player, ItemStack eq, int x, int y, int z) {
        return eq != null && eq.func_77973_b() instanceof IAEWrench
                && ((IAEWrench) eq.func_77973_b()).canWrench(eq, player, x, y, z);
    }

    public static ItemStack[] getBlockDrops(World w, int x, int y, int z) {
        final Block b = w.func_147439_a(x, y, z);
        final List<ItemStack> out = b.getDrops(w, x, y, z, w.func_72805_g(x, y, z), 0);
        return out == null ? new ItemStack[0] : out.toArray(new ItemStack[out.size()]);
    }

    /** Same item; the same damage too unless the item takes damage. */
    public static boolean isSameItemType(ItemStack a, ItemStack b) {
        if (a == null || b == null || a.func_77973_b() != b.func_77973_b()) return false;
        return a.func_77984_f() || a.func_77960_j() == b.func_77960_j();
    }

    /** Same item, damage and tag. */
    public static boolean isSameItemPrecise(ItemStack a, ItemStack b) {
        return a != null && b != null && a.func_77969_a(b) && ItemStack.func_77970_a(a, b);
    }

    /** Drops the stacks as items at the block (server only). */
    public static void spawnDrops(World w, int x, int y, int z, List<ItemStack> drops) {
        if (w.field_72995_K) return;
        for (ItemStack is : drops) {
            if (is != null && is.field_77994_a > 0) w.func_72838_d(new EntityItem(w, x + 0.5, y + 0.5, z + 0.5, is.func_77946_l()));
        }
    }

    public static boolean isChargeable(ItemStack i) {
        if (i == null || !(i.func_77973_b() instanceof IAEItemPowerStorage)) return false;
        return ((IAEItemPowerStorage) i.func_77973_b()).getPowerFlow(i) != AccessRestriction.READ;
    }

    /** The stack's tag, made if it has none. */
    public static NBTTagCompound openNbtData(ItemStack i) {
        NBTTagCompound c = i.func_77978_p();
        if (c == null) {
            c = new NBTTagCompound();
            i.func_77982_d(c);
        }
        return c;
    }

    /** No language files are loaded here: a key stands for itself. */
    public static String gui_localize(String string) {
        return string;
    }

    /** What crafting leaves of the stack in the grid (a bucket of a milk bucket); null: nothing. */
    public static ItemStack getContainerItem(ItemStack stack) {
        if (stack == null) return null;
        final Item i = stack.func_77973_b();
        return i != null && i.hasContainerItem(stack) ? i.getContainerItem(stack) : null;
    }

    /**
     * Opens the GUI on the server: its container is made for the tile, or for the part on side when the tile
     * is a part host, and becomes the player's open container (a server player listens to it).
     */
    public static void openGUI(EntityPlayer p, TileEntity tile, ForgeDirection side, GuiBridge type) {
        if (p.field_70170_p.field_72995_K || tile == null) return;
        final Object host = tile instanceof IPartHost && side != ForgeDirection.UNKNOWN ? ((IPartHost) tile).getPart(side) : tile;
        final Object c = type.getServerGuiElement(p, host);
        if (!(c instanceof Container)) return;
        if (c instanceof AEBaseContainer) {
            final ContainerOpenContext ctx = new ContainerOpenContext(host);
            ctx.setWorld(tile.func_145831_w());
            ctx.setX(tile.field_145851_c);
            ctx.setY(tile.field_145848_d);
            ctx.setZ(tile.field_145849_e);
            ctx.setSide(side);
            ((AEBaseContainer) c).setOpenContext(ctx);
        }
        p.field_71070_bA = (Container) c;
        if (p instanceof EntityPlayerMP) p.field_71070_bA.func_75132_a((EntityPlayerMP) p);
    }

    /** Takes as many of what is asked as the energy pays for (1 AE per item). */
    public static IAEItemStack poweredExtraction(IEnergySource energy, IMEInventory<IAEItemStack> cell, IAEItemStack request,
            BaseActionSource src) {
        if (energy == null || cell == null || request == null) return null;
        final IAEItemStack possible = cell.extractItems(request.copy(), Actionable.SIMULATE, src);
        if (possible == null || possible.getStackSize() <= 0) return null;
        final long paid = (long) (energy.extractAEPower(possible.getStackSize(), Actionable.SIMULATE, PowerMultiplier.CONFIG) + 1e-6);
        if (paid <= 0) return null;
        final IAEItemStack take = possible.copy();
        take.setStackSize(Math.min(paid, possible.getStackSize()));
        final IAEItemStack got = cell.extractItems(take, Actionable.MODULATE, src);
        if (got != null) energy.extractAEPower(got.getStackSize(), Actionable.MODULATE, PowerMultiplier.CONFIG);
        return got;
    }

    /**
     * Takes one item for slot of a crafting grid from the network (1 AE): the template itself, or else another
     * stored item of its kind with which the recipe still makes the same output. Null when there is none.
     */
    public static ItemStack extractItemsByRecipe(IEnergySource energySrc, BaseActionSource mySrc, IMEMonitor<IAEItemStack> src, World w,
            IRecipe r, ItemStack output, InventoryCrafting ci, ItemStack providedTemplate, int slot, IItemList<IAEItemStack> items,
            Actionable realForFake, IPartitionList<IAEItemStack> filter) {
        if (providedTemplate == null || energySrc.extractAEPower(1, Actionable.SIMULATE, PowerMultiplier.CONFIG) < 0.9) return null;
        final IAEItemStack req = AEItemStack.create(providedTemplate);
        req.setStackSize(1);
        final ItemStack got = extractOne(energySrc, mySrc, src, req, realForFake, filter);
        if (got != null || items == null) return got;
        for (IAEItemStack x : items) {
            final ItemStack sh = x.getItemStack();
            if (!isSameItemType(providedTemplate, sh) || isSameItemPrecise(sh, output)) continue;
            final ItemStack one = sh.func_77946_l();
            one.field_77994_a = 1;
            ci.func_70299_a(slot, one);
            final boolean same = r.func_77569_a(ci, w) && isSameItemPrecise(r.func_77572_b(ci), output);
            ci.func_70299_a(slot, providedTemplate);
            if (!same) continue;
            final IAEItemStack ax = x.copy();
            ax.setStackSize(1);
            final ItemStack ex = extractOne(energySrc, mySrc, src, ax, realForFake, filter);
            if (ex != null) return ex;
        }
        return null;
    }

    private static ItemStack extractOne(IEnergySource energy, BaseActionSource mySrc, IMEMonitor<IAEItemStack> src, IAEItemStack req,
            Actionable mode, IPartitionList<IAEItemStack> filter) {
        if (filter != null && !filter.isListed(req)) return null;
        final IAEItemStack ex = src.extractItems(req, mode, mySrc);
        if (ex == null || ex.getItemStack() == null) return null;
        energy.extractAEPower(1, mode, PowerMultiplier.CONFIG);
        return ex.getItemStack();
    }
}
