/*
 * Defines a crafting-unit block that reports the XtremeCraftingCPU feature, creates
 * TileExtremeCraftingTile entities, and serves eight icons and four named item variants. The
 * static block fills the constants table and then the names table, whose entries are Base64
 * strings decoded by XOR, DES or a digest-keyed Cipher. The icons array, icon registration, icon
 * lookup and item naming all index these tables, so that order is required. Icon registration
 * pairs two name prefixes with four sizes, and icon lookup turns a meta value into one of those
 * eight slots.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.block.crafting.BlockCraftingUnit;
import appeng.core.features.AEFeature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import ua.caldalia.cubix_ae.tiles.TileExtremeCraftingTile;

public class BlockExtremeCraftingUnit extends BlockCraftingUnit {

    /**
     * Has eight slots: slot 2*i holds names[0] with size i, and slot 2*i+1 holds names[1] with the
     * same size. The length comes from constants[0], set during class initialization before any
     * instance exists.
     */
    private final IIcon[] icons = new IIcon[constants[0]];
    /**
     * Set to 8 from constants[0]. Metas 8 to 11 in the icon lookup are metas 0 to 3 with this bit
     * added.
     */
    static final int FLAG_FORMED;
    /**
     * Filled only by initConstants and read by the decoders and every other method.
     */
    private static int[] constants;
    /**
     * Holds six strings: entries 0 and 1 are icon name prefixes, and entries 2 to 5 are the names
     * for metas 0 to 3.
     */
    private static String[] unlocalizedNames;

    @Override
    public IIcon func_149691_a(int side, int meta) {
        IIcon icon;
        // The side is ignored. Metas 0 to 3 pick even slots 0, 2, 4 and 6, and metas 8 to 11 pick
        // odd slots 1, 3, 5 and 7 of the same size; other metas fall back to slot 0.
        switch (meta) {
            case 1: {
                icon = this.icons[constants[6]];
                break;
            }
            case 2: {
                icon = this.icons[constants[1]];
                break;
            }
            case 3: {
                icon = this.icons[constants[11]];
                break;
            }
            case 9: {
                icon = this.icons[constants[8]];
                break;
            }
            case 8: {
                icon = this.icons[constants[4]];
                break;
            }
            case 10: {
                icon = this.icons[constants[10]];
                break;
            }
            case 11: {
                icon = this.icons[constants[12]];
                break;
            }
            default: {
                icon = this.icons[constants[2]];
            }
        }
        return icon;
    }

    private static void initConstants() {
        // indices, icon sizes and the formed flag
        (constants = new int[13])[0] = 8;
        BlockExtremeCraftingUnit.constants[1] = 4;
        BlockExtremeCraftingUnit.constants[2] = 0;
        BlockExtremeCraftingUnit.constants[3] = 8192;
        BlockExtremeCraftingUnit.constants[4] = " ".length();
        BlockExtremeCraftingUnit.constants[5] = 16384;
        BlockExtremeCraftingUnit.constants[6] = "  ".length();
        BlockExtremeCraftingUnit.constants[7] = 32768;
        BlockExtremeCraftingUnit.constants[8] = "   ".length();
        BlockExtremeCraftingUnit.constants[9] = 65536;
        BlockExtremeCraftingUnit.constants[10] = 5;
        BlockExtremeCraftingUnit.constants[11] = 6;
        BlockExtremeCraftingUnit.constants[12] = 7;
    }

    /**
     * Base64-decodes encoded into UTF-8 text and XORs char i with key char i modulo the key
     * length, so a two-char key alternates over the text.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[2];
        while (isLess(index, length)) {
            char current = chars[index];
            builder.append((char) (current ^ keyChars[keyIndex
                    % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(builder);
    }

    /**
     * Base64-decodes encoded and decrypts it with DES, with the key cut to constants[0], which is
     * 8 bytes. Exceptions are printed and null is returned.
     */
    private static String decryptDes(String encoded, String key) {
        String result = null;
        String algorithm = "DES";
        String digestAlgorithm = "";
        try {
            // DES key is the first bytes of the digest of the key string
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance(digestAlgorithm).digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[0]), algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[6], secretKeySpec);
            result = new String(cipher
                    .doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    public void func_149651_a(IIconRegister register) {
        int[] sizes;
        // There are four sizes, 8192 to 65536, each double the last.
        int count = (sizes = new int[constants[1]]).length;
        sizes[constants[2]] = constants[3];
        sizes[constants[4]] = constants[5];
        sizes[constants[6]] = constants[7];
        sizes[constants[8]] = constants[9];
        int index = constants[2];
        while (index < count) {
            int size = sizes[index];
            // With index 2 the size is 32768 and this fills slot 4; the next statement fills slot
            // 5 with the names[1] prefix.
            this.icons[index * constants[6]] = register
                    .func_94245_a(unlocalizedNames[constants[2]] + size);
            this.icons[index * constants[6] + constants[4]] = register
                    .func_94245_a(unlocalizedNames[constants[4]] + size);
            index++;
        }
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    public BlockExtremeCraftingUnit() {
        this.setFeature(EnumSet.of(AEFeature.XtremeCraftingCPU));
        this.setTileEntity(TileExtremeCraftingTile.class);
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        String name;
        // Metas 0 to 3 map to names 2 to 5, and any other value uses getItemUnlocalizedName.
        if (stack.func_77960_j() == 0) {
            name = unlocalizedNames[constants[6]];
        } else if (stack.func_77960_j() == constants[4]) {
            name = unlocalizedNames[constants[8]];
        } else if (stack.func_77960_j() == constants[6]) {
            name = unlocalizedNames[constants[1]];
        } else if (stack.func_77960_j() == constants[8]) {
            name = unlocalizedNames[constants[10]];
        } else {
            name = this.getItemUnlocalizedName(stack);
        }
        return name;
    }

    static {
        // initConstants must precede initNames, whose decoders and indices read constants.
        BlockExtremeCraftingUnit.initConstants();
        BlockExtremeCraftingUnit.initNames();
        FLAG_FORMED = constants[0];
    }

    private static void initNames() {
        // constants[11] is 6, one slot per decoded string.
        unlocalizedNames = new String[constants[11]];
        unlocalizedNames[constants[2]] = decryptWithKey("", "");
        unlocalizedNames[constants[4]] = decryptDes("", "");
        unlocalizedNames[constants[6]] = decodeXor("", "");
        unlocalizedNames[constants[8]] = decryptDes("", "");
        unlocalizedNames[constants[1]] = decodeXor("", "");
        unlocalizedNames[constants[10]] = decodeXor("", "");
    }

    /**
     * Uses the whole digest of key as the key for the cipher named by algorithm, decrypts the
     * Base64 bytes, and returns them as UTF-8. On any exception it prints the exception and
     * returns null.
     */
    private static String decryptWithKey(String encoded, String key) {
        String result = null;
        String digestAlgorithm = "";
        String algorithm = "";
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(digestAlgorithm)
                    .digest(key.getBytes(StandardCharsets.UTF_8)), algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(constants[6], secretKeySpec);
            result = new String(
                    cipher.doFinal(
                            Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
