/*
 * Sets up a plain Block that provides TileAdvancedCharger tiles and stores a facing from 1 to 4 as
 * metadata when placed; func_149691_a uses that facing to pick the front texture. Its name and
 * four icon names come from decodedStrings, which the static block fills during class
 * initialization using decryptAes, decryptXor and decryptDes. Breaking the block spawns the AE
 * tile's drops. A sneaking wrench click dismantles it and writes the tile's settings onto the
 * dropped item, and other clicks on a TileAdvancedCharger open GUI 7.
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
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.tiles.TileAdvancedCharger;

public class BlockAdvancedCharger extends Block implements ITileEntityProvider {
    private static final String[] encodedStrings = new String[]{
            "",
            "",
            "",
            "",
            "",
    };

    private static String[] decodedStrings;

    private static String decryptAes(String encrypted, String key) {
        try{
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher aesCipher = Cipher.getInstance("");
            aesCipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = aesCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same steps as decryptAes but keeps only the first 8 bytes of the digest, the key
     * length DES takes; failures print the stack trace and return null.
     */
    private static String decryptDes(String encrypted, String key) {
        try{
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            Cipher aesCipher = Cipher.getInstance("DES");
            aesCipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = aesCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes and reads the result as UTF-8, then XORs char i with key char i modulo the
     * key length.
     */
    private static String decryptXor(String str, String key){
        str = new String(java.util.Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyChar = 0;
        for (char ch: str.toCharArray()) {
            char new_ch = (char) (ch ^ keyChars[keyChar % keyChars.length]);
            result.append(new_ch);
            keyChar++;
        }
        return String.valueOf(result);
    }

	/**
	 * Filled by func_149651_a, and indexed by func_149691_a as 0 top (side 1), 1 default side, 2
	 * front, 3 bottom (side 0).
	 */
	private final IIcon[] icons = new IIcon[4];

	public BlockAdvancedCharger() {
		super(Material.field_151573_f);
		func_149663_c(decodedStrings[0]);
		func_149711_c(4);
	}

	@Override
	public TileEntity func_149915_a(final World w, final int meta) {
		return new TileAdvancedCharger();
	}

	@Override
	public void func_149749_a(final World w, final int x, final int y, final int z, final Block block, final int meta) {
		// The tile is read before super runs so its drops can still be collected; dropItems()
		// decides between getDrops and getNoDrops.
		final AEBaseTile tile = (AEBaseTile) w.func_147438_o(x, y, z);
		if (tile != null) {
			final ArrayList<ItemStack> drops = new ArrayList<>();
			if (tile.dropItems()) {
				tile.getDrops(w, x, y, z, drops);
			} else {
				tile.getNoDrops(w, x, y, z, drops);
			}

			Platform.spawnDrops(w, x, y, z, drops);
		}

		super.func_149749_a(w, x, y, z, block, meta);
	}

	@Override
	public void func_149689_a(final World w, final int x, final int y, final int z, final EntityLivingBase placer, final ItemStack is) {
		super.func_149689_a(w, x, y, z, placer, is);

		// Facing from the placer's yaw, stored as metadata 1..4
		int facing = MathHelper.func_76128_c(placer.field_70177_z * 4.0D / 360.0D + 0.5D) & 3;

		facing += 1;

		w.func_72921_c(x, y, z, facing, 2);
	}

	@Override
	public IIcon func_149691_a(int side, int meta) {
		// Metadata 0 is drawn like meta 3, which puts the front on side 3.
		if (meta == 0) {
			meta = 3;
		}

		IIcon anIcon = this.icons[1];

		if (side == 0) {
			anIcon = this.icons[3];
		} else if (side == 1) {
			anIcon = this.icons[0];
		} else if ((meta == 0 && side == 4) || (meta == 1 && side == 2) || (meta == 2 && side == 5) || (meta == 3 && side == 3) || (meta == 4 && side == 4)) {
			anIcon = this.icons[2];
		}

		return anIcon;
	}

	@Override
	public void func_149651_a(final IIconRegister iconRegisterer) {
		this.icons[0] = iconRegisterer.func_94245_a(decodedStrings[1]);
		this.icons[1] = iconRegisterer.func_94245_a(decodedStrings[2]);
		this.icons[2] = iconRegisterer.func_94245_a(decodedStrings[3]);
		this.icons[3] = iconRegisterer.func_94245_a(decodedStrings[4]);
	}

	@Override
	public final boolean func_149727_a(World w, int x, int y, int z, EntityPlayer p,
			int side, float hitX, float hitY, float hitZ) {
		if (p != null) {
			final ItemStack held = p.field_71071_by.func_70448_g();

			// Dismantling needs both a wrench and sneaking; a wrench click without sneaking falls
			// through to the GUI like any other click.
			if (held != null && Platform.isWrench(p, held, x, y, z)) {
				if (p.func_70093_af()) {
					final Block block = w.func_147439_a(x, y, z);

					if (block != null) {
						final AEBaseTile te = (AEBaseTile) w.func_147438_o(x, y, z);
						// Drops and settings are gathered while the tile still exists, before the
						// block is removed below.
						final ItemStack[] drops = Platform.getBlockDrops(w, x, y, z);

						if (te == null) {
							return false;
						}

						for (final ItemStack drop : drops) {
							// Settings from downloadSettings are written onto every drop of this
							// block's own item type, so the item carries them.
							if (Platform.isSameItemType(drop, new ItemStack(this))) {
								final NBTTagCompound settings = te.downloadSettings(SettingsFrom.DISMANTLE_ITEM);
								if (settings != null) {
									drop.func_77982_d(settings);
								}
							}
						}

						// Drops are spawned and the position cleared only if removedByPlayer
						// reports success.
						if (block.removedByPlayer(w, p, x, y, z, false)) {
							final List<ItemStack> out = Lists.newArrayList(drops);
							Platform.spawnDrops(w, x, y, z, out);

							w.func_147468_f(x, y, z);
						}
					}

					return false;
				}
			}
		}

		final TileEntity te = w.func_147438_o(x, y, z);

		// Any other tile type, or no tile at all, leaves the click unhandled.
		if (!(te instanceof TileAdvancedCharger)) {
			return false;
		}

		p.openGui(CubixAE.instance, 7, w, x, y, z);
		return true;
	}

	// Decodes the block name and the four icon names
	static {
        decodedStrings = new String[5];
	    // Index 0 names the block in the constructor; indices 1 to 4 become icons[0] to icons[3]
	    // in func_149651_a.
	    decodedStrings[0] = decryptAes(encodedStrings[0], "");
        decodedStrings[1] = decryptXor(encodedStrings[1], "");
        decodedStrings[2] = decryptDes(encodedStrings[2], "");
        decodedStrings[3] = decryptDes(encodedStrings[3], "");
        decodedStrings[4] = decryptDes(encodedStrings[4], "");
    }
}
