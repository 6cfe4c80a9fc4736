/*
 * Defines an abstract block backed by an AEBaseTile, whose subclasses supply only a texture name.
 * At class load the static initializer fills s with six string pieces through the decode helpers.
 * Icon registration later wraps the subclass texture name between pairs of those pieces to fill
 * icons, which the side lookup reads, so registration must run before any icon is requested.
 * Placement writes a facing value from the placer's yaw into metadata, a wrench click that also
 * passes a player check dismantles the block and keeps tile settings on the matching drop, and
 * breaking spawns the tile's own drops.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.tile.AEBaseTile;
import appeng.util.Platform;
import appeng.util.SettingsFrom;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class BlockCubixAE extends Block implements ITileEntityProvider {

    /**
     * Pairs of entries frame the texture name: 0 and 1 for the ALL icon, 2 and 3 for PRIME, 4 and
     * 5 for TOP.
     */
    private static String[] s = new String[6];
    /**
     * Slot indexes into icons; registration and the side lookup must agree on these three slots.
     */
    private final int ALL = 0, PRIME = 1, TOP = 2;
    private final IIcon[] icons = new IIcon[3];

    static {
        s[0] = decodeXor("", "");
        s[1] = decryptAes("", "");
        s[2] = decryptDes("", "");
        s[3] = decodeXor("", "");
        s[4] = decryptDes("", "");
        s[5] = decryptDes("", "");
    }

    public BlockCubixAE() {
        super(Material.field_151573_f);
        func_149711_c(4.0F);
    }

    /**
     * Hashes keyText with MessageDigest to make the key bytes, Base64-decodes the input, decrypts
     * it and reads the result as UTF-8; any exception is printed and null is returned instead.
     */
    private static String decryptAes(String encryptedText, String keyText) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(keyText.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decryptedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedText, String keyText) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(keyText.getBytes(StandardCharsets.UTF_8));
            // A DES key is 8 bytes long, so only the first 8 bytes of the digest are kept.
            key = Arrays.copyOf(key, 8);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decryptedBytes);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes text, then XORs each character with the key characters in turn, wrapping
     * round: with a two-character key, characters 0, 2 and 4 use the first key character and 1, 3
     * and 5 the second.
     */
    private static String decodeXor(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyAsChars = key.toCharArray();
        int keyPos = 0;

        for (char t : text.toCharArray()) {
            result.append((char) (t ^ keyAsChars[keyPos % keyAsChars.length]));
            keyPos++;
        }

        return String.valueOf(result);
    }

    public abstract String getTextureNameString();

    public void func_149651_a(IIconRegister iconRegister) {
        String textureName = getTextureNameString();
        // Each icon name is a prefix piece, then the subclass texture name, then a suffix piece.
        icons[ALL] = iconRegister.func_94245_a("" + s[0] + textureName + s[1]);
        icons[PRIME] = iconRegister.func_94245_a("" + s[2] + textureName + s[3]);
        icons[TOP] = iconRegister.func_94245_a("" + s[4] + textureName + s[5]);


    }

    @Override
    public IIcon func_149691_a(int side, int metadata) {
        // Sides 0 and 1 always get TOP; other sides test bit 8 of the metadata, e.g. side 3 with
        // meta 9 gives 9 & 8 = 8, so ALL, while meta 2 gives PRIME. Placement stores only 1 to 4,
        // which leaves bit 8 clear.
        return (side != 0 && side != 1) ? icons[(metadata & 8) != 0 ? ALL : PRIME] : icons[TOP];
    }

    @SuppressWarnings("ConstantConditions")
    public final boolean func_149727_a(World w, int x, int y, int z, EntityPlayer p, int side, float hitX, float hitY, float hitZ) {
        if (p != null) {
            ItemStack held = p.field_71071_by.func_70448_g();

            // Dismantling needs a held item that Platform accepts as a wrench plus a true result
            // from p.func_70093_af().
            if (held != null && Platform.isWrench(p, held, x, y, z) && p.func_70093_af()) {
                final Block block = w.func_147439_a(x, y, z);

                if (block != null) {
                    AEBaseTile tile = (AEBaseTile) w.func_147438_o(x, y, z);

                    // Drops are gathered before the tile check, and every path through this method
                    // returns false.
                    ItemStack[] drops = Platform.getBlockDrops(w, x, y, z);

                    if (tile == null) {
                        return false;
                    }

                    ItemStack thisItem = new ItemStack(this);
                    // Only drops of the same item type as this block receive the tile's dismantle
                    // settings, so the settings travel with that item.
                    for (ItemStack drop : drops) {
                        if (Platform.isSameItemType(drop, thisItem)) {
                            NBTTagCompound settings = tile.downloadSettings(SettingsFrom.DISMANTLE_ITEM);
                            if (settings != null) {
                                drop.func_77982_d(settings);
                            }
                        }
                    }

                    // Drops spawn and the position is updated only if removal succeeds; otherwise
                    // nothing is spawned.
                    if (block.removedByPlayer(w, p, x, y, z, false)) {
                        final List<ItemStack> dropList = Lists.newArrayList(drops);

                        Platform.spawnDrops(w, x, y, z, dropList);
                        w.func_147468_f(x, y, z);
                    }

                    return false;
                }
            }


        }

        return false;
    }

    @Override
    @SuppressWarnings("all")
    public void func_149749_a(final World w, final int x, final int y, final int z, final Block block, final int meta) {
        final AEBaseTile tile = (AEBaseTile) w.func_147438_o(x, y, z);

        // With no tile there is nothing extra to drop, so only the superclass handling runs.
        if (tile == null) {
            super.func_149749_a(w, x, y, z, block, meta);
            return;
        }

        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();

        // The tile chooses between its normal drop list and its no-drop list; either way the list
        // is spawned before the superclass runs.
        if (tile.dropItems()) {
            tile.getDrops(w, x, y, z, drops);
        } else {

            tile.getNoDrops(w, x, y, z, drops);
        }

        Platform.spawnDrops(w, x, y, z, drops);
        super.func_149749_a(w, x, y, z, block, meta);
    }

    @Override
    public void func_149689_a(final World w, final int x, final int y, final int z, final EntityLivingBase placer, final ItemStack placedWith) {
        super.func_149689_a(w, x, y, z, placer, placedWith);
        // Yaw becomes a quarter-turn index: yaw 90 gives 90*4/360+0.5 = 1.5, floored to 1; yaw -90
        // gives -0.5, floored to -1, and -1 & 3 = 3, so the mask keeps negative yaws within 0 to
        // 3.
        final int dir = (MathHelper.func_76128_c((placer.field_70177_z * 4.0) / 360.0 + 0.5D) & 3);
        // Adding 1 stores metadata 1 to 4, never 0.
        w.func_72921_c(x, y, z, dir + 1, 2);
    }
}
