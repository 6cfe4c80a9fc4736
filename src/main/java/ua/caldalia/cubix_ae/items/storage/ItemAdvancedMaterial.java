/*
 * Defines a single item whose damage value selects one AdvancedMaterialType constant, with one
 * icon, one unlocalized-name suffix and one creative-menu stack per constant. The constructor
 * sizes the icon array to the constant count and hands itself to AdvancedMaterialType.setItem. The
 * name and texture pieces come from a static string table decoded once at class load.
 */
package ua.caldalia.cubix_ae.items.storage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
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

public class ItemAdvancedMaterial extends Item {
    private final IIcon[] icons;

    /**
     * This is cached once per instance, and index i here matches icons[i] and damage value i.
     */
    private final AdvancedMaterialType[] VALUES = AdvancedMaterialType.values();

    public ItemAdvancedMaterial() {
        super();
        icons = new IIcon[VALUES.length];
        // The static initializer has already run by the time the constructor executes, so
        // strings[0] is filled here.
        func_77655_b(strings[0]);
        func_77627_a(true);

        // Registering with the enum lets AdvancedMaterialType build stacks of this item, as the
        // creative list does through stack(1).
        AdvancedMaterialType.setItem(this);
    }

    @Override
    public void func_94581_a(IIconRegister ir) {
        for (int i = 0; i < icons.length; i++) {
            // Each texture name is the slot-3 prefix followed by the constant's name.
            icons[i] = ir.func_94245_a(strings[3] + VALUES[i].name());
        }
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs targetdTab, List stacks) {
        for (AdvancedMaterialType stack : VALUES) {
            // One stack of size 1 is added for each constant, in declaration order.
            stacks.add(stack.stack(1));
        }
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        int pos = stack.func_77960_j();
        // A damage value inside 0 to VALUES.length - 1 appends the constant's name after separator
        // slot 1, while any other value appends slot 2. With three constants, damage 5 takes the
        // slot-2 suffix.
        return super.func_77667_c(stack) + strings[1] +
                (MathHelper.func_76125_a(pos, 0, VALUES.length - 1) == pos ?
                        VALUES[pos].name() : strings[2]);
    }

    @Override
    public IIcon func_77617_a(int pos) {
        // The damage value is bounded to 0 to icons.length - 1, so an out-of-range value reuses an
        // edge icon instead of overrunning the array.
        return icons[MathHelper.func_76125_a(pos,
                0, icons.length - 1)];
    }

    // Encoded strings, decoded once when the class is loaded
    private static String[] strings;

    private static String decodeXor(String data, String key)
    {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char dataChars[] = data.toCharArray();
        int length = dataChars.length;
        int i = 0;
        while (i < length)
        {
            char c = dataChars[i];
            result.append((char) (c ^ keyChars[keyIndex
                    % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(result);
    }

    static {
        // This runs once when the class initializes, before the first constructor call reads the
        // table.
        initStrings();
    }

    private static void initStrings() {
        // Slot 0 is the unlocalized name, slots 1 and 2 are the name suffixes, and slot 3 is the
        // icon prefix.
        strings = new String[4];
        strings[0] = decodeXor("", "");
        strings[1] = decodeDes("", "");
        strings[2] = decodeDes("", "");
        strings[3] = decodeDes("", "");
    }

    private static String decodeDes(String data, String key)
    {
        try
        {
            // The key is the first 8 bytes of a digest of the key string, zero-padded if the
            // digest is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }

        catch (Exception e)
        {
            // Any exception is printed and null is returned, leaving that slot null.
            e.printStackTrace();
        }
        return null;
    }
}
