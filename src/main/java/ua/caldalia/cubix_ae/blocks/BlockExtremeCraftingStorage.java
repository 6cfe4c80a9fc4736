/*
 * Defines a crafting-unit block that reports the XtremeCraftingCPU feature, creates
 * TileExtremeCraftingStorageTile entities, and serves six icons and three named item variants. A
 * static initializer fills the constants table first and then decodes the names table from Base64
 * strings, using XOR or a Cipher decryption. Every other method indexes both tables, so that order
 * is required. Icon registration builds the icons array from the names table and three sizes. Icon
 * lookup maps a meta value onto that array, and item naming maps metas 0 to 2 onto the names
 * table.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.block.crafting.BlockCraftingUnit;
import appeng.core.features.AEFeature;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumSet;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import ua.caldalia.cubix_ae.tiles.TileExtremeCraftingStorageTile;

public class BlockExtremeCraftingStorage extends BlockCraftingUnit {

    /**
     * Holds seven strings decoded in initNames. Entries 0 to 3 are icon name parts, and entries 4
     * to 6 are the names for metas 0, 1 and 2.
     */
    private static String[] unlocalizedNames;

    /**
     * Filled only by initConstants and read by every method, including the two decoders, so it
     * must be set before initNames runs.
     */
    private static int[] constants;

    /**
     * Has six slots: for each of the three sizes, the even slot holds the first name pair and the
     * odd slot the second. The length comes from constants[0], which class initialization sets
     * before any instance exists.
     */
    private final IIcon[] icons = new IIcon[constants[0]];

    /**
     * Set to 8 from constants[10]. Metas 8, 9 and 10 in the icon lookup are metas 0, 1 and 2 with
     * this bit added.
     */
    static final int FLAG_FORMED;

    /**
     * Base64-decodes encoded, decrypts it with DES under a key derived from key, and reads the
     * plain bytes as UTF-8. Any exception is printed and null is returned.
     */
    private static String decryptDes(String encoded, String key) {
        String result = null;
        String algorithm = "DES";
        String digestAlgorithm = "";
        try {
            // DES key is the first bytes of the digest of the key string
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(digestAlgorithm).digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[6], secretKeySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @SideOnly(value = Side.CLIENT)
    @Override
    public void getCheckedSubBlocks(Item item, CreativeTabs tabs, List<ItemStack> list) {
        // Each stack has size 1, and the third argument gives metas 0, 1 and 2, the three variants
        // that getUnlocalizedName names.
        list.add(new ItemStack(this, constants[4], constants[2]));
        list.add(new ItemStack(this, constants[4], constants[4]));
        list.add(new ItemStack(this, constants[4], constants[6]));
    }

    public BlockExtremeCraftingStorage() {
        this.setFeature(EnumSet.of(AEFeature.XtremeCraftingCPU));
        this.setTileEntity(TileExtremeCraftingStorageTile.class);
    }

    static {
        // initConstants must run first, since initNames and the decoders index constants.
        BlockExtremeCraftingStorage.initConstants();
        BlockExtremeCraftingStorage.initNames();
        FLAG_FORMED = constants[10];
    }

    /**
     * Base64-decodes encoded as UTF-8 text, then XORs each char with the key char at the same
     * position. The key index wraps by modulo, so a short key repeats; for example, a three-char
     * key is used at positions 0, 1, 2, 0, 1 over five chars.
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

    @SuppressWarnings("unused")
    @Override
    public void func_149651_a(IIconRegister register) {
        int[] sizes;
        // There are three sizes, so the loop runs for index 0, 1 and 2.
        int count = (sizes = new int[constants[1]]).length;
        sizes[constants[2]] = constants[3];
        sizes[constants[4]] = constants[5];
        sizes[constants[6]] = constants[7];
        int index = constants[2];
        while (index < count) {
            int size = sizes[index];
            // Slot 2*index gets names[0]+size+names[1]; with index 1 the size is 262144 and the
            // slot is 2.
            this.icons[index * constants[6]] = register
                    .func_94245_a(unlocalizedNames[constants[2]] + size + unlocalizedNames[constants[4]]);
            // Slot 2*index+1 gets names[2]+size+names[3], so the six slots end as pairs at 65536,
            // 262144 and 1048576.
            this.icons[index * constants[6] + constants[4]] = register
                    .func_94245_a(unlocalizedNames[constants[6]] + size + unlocalizedNames[constants[1]]);
            index++;
        }
    }

    @Override
    public IIcon func_149691_a(int side, int meta) {
        IIcon icon;
        // The side is ignored. Metas 0, 1 and 2 pick even slots 0, 2 and 4, and metas 8, 9 and 10
        // pick odd slots 1, 3 and 5 of the same size; any other meta falls back to slot 0.
        switch (meta) {
            case 1: {
                icon = this.icons[constants[6]];
                break;
            }
            case 2: {
                icon = this.icons[constants[8]];
                break;
            }
            case 9: {
                icon = this.icons[constants[1]];
                break;
            }
            case 8: {
                icon = this.icons[constants[4]];
                break;
            }
            case 10: {
                icon = this.icons[constants[9]];
                break;
            }
            default: {
                icon = this.icons[constants[2]];
            }
        }
        return icon;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        String name;
        // Metas 0, 1 and 2 map to names 4, 5 and 6, and any other value uses the name from
        // getItemUnlocalizedName.
        if (stack.func_77960_j() == 0) {
            name = unlocalizedNames[constants[8]];
        } else if (stack.func_77960_j() == constants[4]) {
            name = unlocalizedNames[constants[9]];
        } else if (stack.func_77960_j() == constants[6]) {
            name = unlocalizedNames[constants[0]];
        } else {
            name = this.getItemUnlocalizedName(stack);
        }
        return name;
    }

    private static void initConstants() {
        // indices, icon sizes and the formed flag
        (constants = new int[12])[0] = 6;
        // Entries 1, 4 and 6 come from string lengths 3, 1 and 2. Entries 3, 5 and 7 are the icon
        // sizes, and entry 10 is the 8-byte DES key length also used as FLAG_FORMED.
        BlockExtremeCraftingStorage.constants[1] = "   ".length();
        BlockExtremeCraftingStorage.constants[2] = 0;
        BlockExtremeCraftingStorage.constants[3] = 65536;
        BlockExtremeCraftingStorage.constants[4] = " ".length();
        BlockExtremeCraftingStorage.constants[5] = 262144;
        BlockExtremeCraftingStorage.constants[6] = "  ".length();
        BlockExtremeCraftingStorage.constants[7] = 1048576;
        BlockExtremeCraftingStorage.constants[8] = 4;
        BlockExtremeCraftingStorage.constants[9] = 5;
        BlockExtremeCraftingStorage.constants[10] = 8;
        BlockExtremeCraftingStorage.constants[11] = 7;
    }

    private static void initNames() {
        // constants[11] is 7, one slot per decoded string.
        unlocalizedNames = new String[constants[11]];
        unlocalizedNames[constants[2]] = decodeXor("", "");
        unlocalizedNames[constants[4]] = decodeXor("", "");
        unlocalizedNames[constants[6]] = decryptWithKey("", "");
        unlocalizedNames[constants[1]] = decryptDes("", "");
        unlocalizedNames[constants[8]] = decodeXor("", "");
        unlocalizedNames[constants[9]] = decodeXor("", "");
        unlocalizedNames[constants[0]] = decodeXor("", "");
    }

    /**
     * Works like decryptDes, but the full digest becomes the key, and both the digest and the
     * cipher are the ones named by the local strings. On failure it prints the exception and
     * returns null.
     */
    private static String decryptWithKey(String encoded, String key) {
        String string = null;
        String digestAlgorithm = "";
        String algorithm = "";
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(digestAlgorithm)
                    .digest(key.getBytes(StandardCharsets.UTF_8)), algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(constants[6], secretKeySpec);
            string = new String(cipher
                    .doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return string;
    }
}
