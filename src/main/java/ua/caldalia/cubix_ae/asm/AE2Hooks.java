/*
 * Static hooks that route calls from AE2, NEI, Avaritia and Thaumic Energistics code to this mod's
 * own parts, tiles, containers and cell handlers. Each hook checks the runtime type of its
 * argument and either hands off to the mod class or returns the caller's default unchanged. Two
 * hooks adjust NEI recipe screens for Avaritia extreme recipes: one lays out ingredient stacks on
 * an 18-pixel grid, the other moves the recipe overlay buttons through a reflected field. That
 * field, like the field name used to find it, is resolved once in the static initializer.
 */
package ua.caldalia.cubix_ae.asm;

import appeng.core.sync.packets.PacketPatternSlot;
import appeng.me.GridNode;
import appeng.me.helpers.AENetworkProxy;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.IRecipeHandler;

import fox.spiteful.avaritia.compat.nei.ExtremeShapedRecipeHandler;
import fox.spiteful.avaritia.compat.nei.ExtremeShapelessRecipeHandler;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumicenergistics.common.inventory.HandlerItemEssentiaCell;
import thaumicenergistics.common.tiles.TileEssentiaCellWorkbench;

import ua.caldalia.cubix_ae.api.IEssentiaCellHandler;
import ua.caldalia.cubix_ae.asm.util.ICustomChannelCount;
import ua.caldalia.cubix_ae.container.ContainerBigPatternTerminal;
import ua.caldalia.cubix_ae.integration.the.items.HandlerAdvItemEssentiaCell;
import ua.caldalia.cubix_ae.integration.the.items.ItemAdvEssentiaCell;
import ua.caldalia.cubix_ae.parts.EnumParts;
import ua.caldalia.cubix_ae.parts.PartBigCraftingTerminal;
import ua.caldalia.cubix_ae.parts.PartBigPatternTerminal;
import ua.caldalia.cubix_ae.parts.TMBaseCablePart;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;

public class AE2Hooks {

    /**
     * Null when the lookup failed; changePosition then leaves the buttons where they are.
     */
    private static final Field overlayButtonsField;

    /**
     * Holds one entry, filled by initStringTable; it names the NEI GuiRecipe field read
     * reflectively.
     */
    private static String[] strings;

    /**
     * Shared numeric constants; they must be set before strings is built, because the table's size
     * and index and the decryption mode and key length all come from here.
     */
    private static int[] ints;

    static {
        // This must run first, since initStringTable indexes and sizes its array with ints.
        initIntConstants();
        initStringTable();
        Field overlayButtons = null;
        try {
            // If decryption failed, strings[0] is null, getDeclaredField throws
            // NullPointerException, the Throwable branch catches it, and the field stays null.
            overlayButtons = GuiRecipe.class.getDeclaredField(strings[ints[2]]);
            // ints[0] is 1, so this passes true.
            overlayButtons.setAccessible(ints[0] != 0);
        } catch (NoSuchFieldException e) {
            overlayButtons = null;
            e.printStackTrace();
        } catch (Throwable ignored) {
            // any other failure keeps whatever the lookup produced
        }
        overlayButtonsField = overlayButtons;
    }

    /**
     * Items are read row-major with row length "length", so cell (x, y) is items[x + y * length];
     * for example x = 2, y = 1, length = 9 gives index 11, placed at (3 + 2*18, 3 + 1*18) = (39,
     * 21). Null entries leave empty cells, and each stack's displayed size is capped at 1.
     */
    public static void setIngredients(ExtremeShapedRecipeHandler.CachedExtremeRecipe recipe,
                                      int length, int width, Object[] items) {
        for (int x = ints[2]; x < length; ++x) {
            for (int y = ints[2]; y < width; ++y) {
                if (items[x + y * length] != null) {
                    final int slotX = ints[8] + x * ints[5];
                    final int slotY = ints[8] + y * ints[5];
                    PositionedStack stack = new PositionedStack(items[x + y * length], slotX, slotY);
                    stack.setMaxSize(ints[0]);
                    recipe.ingredients.add(stack);
                }
            }
        }
    }

    // Decodes an obfuscated string constant
    private static String decryptDes(String encryptedString, String key) {
        try {
            // MD5 gives 16 bytes, and ints[9] = 8 cuts it to the 8-byte key length that DES takes.
            SecretKeySpec deskey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[3], deskey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A null result reaches strings[0] and disables the reflected button field in the
            // static block.
            return null;
        }
    }

    private static void initIntConstants() {
        ints = new int[10];
        ints[0] = 1;
        ints[1] = 166;
        ints[2] = 0;
        ints[3] = 2;
        ints[4] = 65;
        ints[5] = 18;
        ints[6] = 176;
        ints[7] = 40;
        ints[8] = 3;
        ints[9] = 8;
    }

    /**
     * Lets a grid machine that implements ICustomChannelCount set its own channel limit; every
     * other machine keeps the caller's default.
     */
    public static int getMaxChannelCount(GridNode node, int defaultMaxChannel) {
        if (node.getGridBlock().getMachine() instanceof ICustomChannelCount) {
            return ((ICustomChannelCount)node.getGridBlock().getMachine()).getMaxChannelSize();
        }
        return defaultMaxChannel;
    }

    /**
     * Adv essentia cells get this mod's handler; for every other cell the base handler is cast, so
     * that class must implement IEssentiaCellHandler at runtime, otherwise the cast throws
     * ClassCastException.
     */
    public static IEssentiaCellHandler createEssentiaCellHandler(ItemStack cellItem, TileEssentiaCellWorkbench tile) {
        if (cellItem.func_77973_b() instanceof ItemAdvEssentiaCell) {
            return new HandlerAdvItemEssentiaCell(cellItem, tile);
        }
        return (IEssentiaCellHandler) new HandlerItemEssentiaCell(cellItem, tile);
    }

    /**
     * Each branch returns a one-item stack; an object of any other type gets the caller's icon
     * unchanged.
     */
    public static ItemStack getIconItem(Object o, ItemStack defaultIcon) {
        if (o instanceof PartBigCraftingTerminal) {
            return CommonProxy.ITEM_MULTI_PARTS.createPart(EnumParts.PART_BIG_CRAFTING_TERMINAL).stack(1);
        }
        if (o instanceof PartBigPatternTerminal) {
            return CommonProxy.ITEM_MULTI_PARTS.createPart(EnumParts.PART_BIG_PATTERN_TERMINAL).stack(1);
        }
        if (o instanceof TileAdvDrive) {
            return new ItemStack(CommonProxy.BLOCK_ADV_DRIVE);
        }
        return defaultIcon;
    }

    /**
     * Only the Avaritia extreme shaped and shapeless handlers are affected. Each button gets x =
     * guiWidth / 2 + 65 + 18 and y = (guiHeight - 176) / 2 + 40; for example, a 480 by 300 screen
     * gives x = 323 and y = 102.
     */
    public static void changePosition(GuiRecipe guiRecipe) {
        IRecipeHandler handler = (IRecipeHandler) guiRecipe.currenthandlers.get(guiRecipe.recipetype);
        if (!(handler instanceof ExtremeShapedRecipeHandler) &&
                !(handler instanceof ExtremeShapelessRecipeHandler)) return;
        int changeAccessibleOffset = ints[1];
        if (overlayButtonsField != null) {
            try {
                GuiButton[] overlayButtons = (GuiButton[]) overlayButtonsField.get(guiRecipe);
                for (GuiButton overlayButton : overlayButtons) {
                    overlayButton.field_146128_h = guiRecipe.field_146294_l / ints[3] + ints[4] + ints[5];
                    overlayButton.field_146129_i = (guiRecipe.field_146295_m - ints[6]) / ints[3] + ints[7];
                }
            } catch (IllegalAccessException e) {
                // If the field exists but is not accessible, the buttons keep their current
                // positions.
                return;
            }
        }
    }

    /**
     * The packet is acted on only while the container in field_71070_bA is a
     * ContainerBigPatternTerminal; otherwise it is ignored.
     */
    public static void craftOrGetItem(PacketPatternSlot packetInventoryAction, EntityPlayer player) {
        if (player.field_71070_bA instanceof ContainerBigPatternTerminal) {
            ((ContainerBigPatternTerminal)player.field_71070_bA).craftOrGetItem(packetInventoryAction);
        }
    }

    /**
     * Only TMBaseCablePart machines are flagged for an update; any other machine is ignored.
     */
    public static void onGridNotification(AENetworkProxy proxy) {
        if (proxy.getMachine() instanceof TMBaseCablePart) {
            ((TMBaseCablePart)proxy.getMachine()).markForUpdate();
        }
    }

    private static void initStringTable() {
        strings = new String[ints[0]];
        strings[ints[2]] = decryptDes("dS+sxFC48P6bTHP5KSKZJw==", "KeBWO");
    }
}
