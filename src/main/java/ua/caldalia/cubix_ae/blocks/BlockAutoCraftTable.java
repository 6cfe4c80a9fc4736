/*
 * Defines a block with a TileAutoCraftTable tile entity that opens GUI 8 of CubixAE.instance when
 * used. It shows one texture on the bottom, one on the top and one on the remaining sides. All
 * numbers come from intConstants and all name and texture strings from stringTable. The static
 * block fills both at class load, ints first, and decodes each string with one of three routines:
 * a cipher decrypt, DES, or a Base64 XOR.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;

public class BlockAutoCraftTable extends Block implements ITileEntityProvider {

	/**
	 * Three slots (intConstants[0]): 0 is the bottom, 1 the top and 2 the sides, all filled by
	 * func_149651_a.
	 */
	private final IIcon[] icons = new IIcon[intConstants[0]];

	public BlockAutoCraftTable() {
		super(Material.field_151573_f);
		func_149663_c(stringTable[intConstants[1]]);
		func_149711_c(4.0F);

	}

	@Override
	public IIcon func_149691_a(int side, int meta) {
		// Sides 0 and 1 map to their own slots, and every higher side falls back to slot 2. For
		// example, side 4 gives icons[2].
		return this.icons[side <= intConstants[3] ? side : intConstants[4]];
	}

	@Override
	public void func_149651_a(IIconRegister iconRegister) {
		// Icon slots 0, 1 and 2 take texture names from stringTable slots 1, 2 and 3. Slot 0 of
		// the table is the name the constructor uses.
		this.icons[intConstants[1]] = iconRegister.func_94245_a(stringTable[intConstants[3]]); // Bottom
		this.icons[intConstants[3]] = iconRegister.func_94245_a(stringTable[intConstants[4]]); // Top     
		this.icons[intConstants[4]] = iconRegister.func_94245_a(stringTable[intConstants[0]]); // Sides
	}

	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX,
			float hitY, float hitZ) {

		// Returns false (intConstants[1] is 0) when player.func_70093_af() is true, so no GUI
		// opens.
		if (player.func_70093_af()) {
			return intConstants[1] != 0;
		}

		TileEntity tileEntity = world.func_147438_o(x, y, z);

		// Also returns false when the position holds no TileAutoCraftTable, which includes a null
		// tile.
		if (!(tileEntity instanceof TileAutoCraftTable)) {
			return intConstants[1] != 0;
		}

		// GUI id 8 (intConstants[2]) is opened on whichever side runs this, and the method then
		// returns true because intConstants[3] is 1.
		player.openGui(CubixAE.instance, intConstants[2], world, x, y, z);

		return intConstants[3] != 0;
	}

	@Override
	public TileEntity func_149915_a(World world, int meta) {
		// Builds a new tile for each block placed; meta is not read.
		return new TileAutoCraftTable();
	}

	// Initialize integer constants
	private static void initIntConstants() {
		intConstants = new int[6];
		intConstants[0] = 3;
		intConstants[1] = 0;
		intConstants[2] = 8;
		intConstants[3] = 1;
		intConstants[4] = 2;
		intConstants[5] = 4;
	}

	// Initialize string constants
	private static void initStrings() {
		stringTable = new String[intConstants[5]];
		stringTable[intConstants[1]] = decryptString(
				"",
				"");
		stringTable[intConstants[3]] = decryptDes(
				"",
				"");
		stringTable[intConstants[4]] = decodeXor(
				"",
				"");
		stringTable[intConstants[0]] = decryptDes(
				"",
				"");
	}

	// Decode Base64 XOR
	private static String decodeXor(String encodedData, String key) {
		encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] chars1 = key.toCharArray();
		// t indexes the key and wraps with modulo, so a 3-char key is used at positions 0, 1, 2,
		// 0, 1 for a 5-char input.
		int t = intConstants[1];

		char[] chars2 = encodedData.toCharArray();
		int length = chars2.length;

		for (int j = intConstants[1]; j < length; j++) {
			char c1 = chars2[j];
			// The XOR works on the 16-bit chars of the UTF-8 decoded text, not on the raw decoded
			// bytes.
			result.append((char) (c1 ^ chars1[t % chars1.length]));
			t++;
		}
		return String.valueOf(result);
	}

	// Decrypt Base64 encoded string
	private static String decryptString(String encryptedData, String key) {
		try {
			SecretKeySpec aesKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher aesCipher = Cipher.getInstance("");
			// Mode 2 (intConstants[4]) is Cipher.DECRYPT_MODE. Any exception is printed and the
			// method returns null.
			aesCipher.init(intConstants[4], aesKeySpec);
			return new String(aesCipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// Decrypt Base64 encoded string using DES
	private static String decryptDes(String encryptedData, String key) {
		try {
			// The digest is truncated to intConstants[2], which is 8 bytes, the DES key length.
			SecretKeySpec desKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[2]), "DES");

			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(intConstants[4], desKeySpec);

			return new String(desCipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// All integer constants
	private static int[] intConstants;
	// All string constants
	private static String[] stringTable;

	static {
		// The ints must be set first: initStrings uses them for the table size 4 and every slot
		// index, and the icons field is sized from them.
		initIntConstants();
		initStrings();
	}
}
