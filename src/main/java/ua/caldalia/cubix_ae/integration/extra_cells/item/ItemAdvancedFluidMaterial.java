/*
 * Item whose stacks each stand for one AdvancedFluidMaterialType, picked by the integer from
 * itemStack.func_77960_j(); that integer chooses both the name suffix and the icon, from arrays
 * indexed like VALUES. A static block fills intConstants first and then stringConstants through
 * decryptString and decodeXor. Every later member reads slots of these two arrays. func_94581_a
 * fills icons, which func_77617_a then reads, and the constructor passes the finished instance to
 * AdvancedFluidMaterialType.setItem.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.item;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

public class ItemAdvancedFluidMaterial extends Item {

    /**
     * Taken once per instance, and icons below is sized from it, so icons[i] always pairs with
     * VALUES[i].
     */
    private final AdvancedFluidMaterialType[] VALUES = AdvancedFluidMaterialType.values();
    private final IIcon[] icons = new IIcon[VALUES.length];
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        // initIntConstants must run first: the string table's length and every slot it writes come
        // from intConstants, and decodeXor and decryptString read intConstants[0] and
        // intConstants[2].
        ItemAdvancedFluidMaterial.initIntConstants();
        ItemAdvancedFluidMaterial.initStringConstants();
    }

    private static void initStringConstants() {
        ItemAdvancedFluidMaterial.stringConstants = new String[intConstants[4]];
        ItemAdvancedFluidMaterial.stringConstants[intConstants[0]] = decryptString("", "");
        ItemAdvancedFluidMaterial.stringConstants[intConstants[1]] = decryptString("", "");
        ItemAdvancedFluidMaterial.stringConstants[intConstants[2]] = decodeXor("", "");
        ItemAdvancedFluidMaterial.stringConstants[intConstants[3]] = decryptString("", "");
    }

    private static void initIntConstants() {
        ItemAdvancedFluidMaterial.intConstants = new int[5];
        // Both XOR operands give 0x56, so ANDing one with the other's complement leaves 0.
        intConstants[0] = (0x40 ^ 0x16) & ~(0xE1 ^ 0xB7);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        // 0x14 ^ 0x10 gives 4, the length of stringConstants, which holds slots 0 to 3.
        intConstants[4] = (0x7F ^ 0x6B) ^ (0x78 ^ 0x68);
    }

    @Override
    public String func_77667_c(ItemStack itemStack) {
        int index = itemStack.func_77960_j();
        // VALUES[index] is read only when func_76125_a(index, 0, VALUES.length - 1) returns index
        // itself; any other result swaps the enum name for stringConstants[2].
        return super.func_77667_c(itemStack) + stringConstants[intConstants[1]] + (MathHelper.func_76125_a(index, intConstants[0], VALUES.length - 1) == index ? VALUES[index].name() : stringConstants[intConstants[2]]);
    }

    public IIcon func_77617_a(int index) {
        // index passes through func_76125_a with bounds 0 and icons.length - 1 before indexing;
        // slots hold null until func_94581_a has run.
        return icons[MathHelper.func_76125_a(index, intConstants[0], icons.length - 1)];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // One stack per type in enum order, each built by type.stack(1).
        for (AdvancedFluidMaterialType type : VALUES)
            list.add(type.stack(intConstants[1]));
    }

    public ItemAdvancedFluidMaterial() {
        // stringConstants is already filled here because the static block runs before any instance
        // is created; the next call receives true, since 1 != 0.
        func_77655_b(stringConstants[intConstants[0]]);
        func_77627_a(intConstants[1] != 0);
        // setItem comes last, so the instance it receives already has its settings applied.
        AdvancedFluidMaterialType.setItem(this);
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String s, String key) {
        String data = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char ch : data.toCharArray()) {
            // The key position starts at 0 and wraps by modulo; with a 3-char key, data chars 0,
            // 1, 2, 3 use key chars 0, 1, 2, 0.
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptString(String text, String key) {
        try {
            // The key string is hashed, and the digest bytes become the key.
            byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(digest, "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            byte[] encrypted = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            byte[] plain = cipher.doFinal(encrypted);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            // A failure is printed, and null is returned, which leaves that stringConstants slot
            // null.
            ignored.printStackTrace();
        }
        return null;
    }

    public void func_94581_a(IIconRegister iconRegister) {
        // Each icon name is stringConstants[3] followed by the enum name; the loop covers every
        // slot of icons, in VALUES order.
        for (int i = intConstants[0]; i < icons.length; i++) icons[i] = iconRegister.func_94245_a(ItemAdvancedFluidMaterial.stringConstants[intConstants[3]] + VALUES[i].name());
    }
}
