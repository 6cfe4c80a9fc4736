/*
 * Defines a non-opaque AE tile block for TileBigMolecularAssembler that is drawn with render type
 * ClientProxy.renderId and opens GUI 6 when used. Its name and texture strings come from a
 * two-slot static table filled at class load: slot 0 by a cipher decrypt and slot 1 by a Base64
 * XOR decode. The int table is filled first because both the table size and every index read it.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.block.AEBaseTileBlock;
import appeng.util.Platform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.proxy.ClientProxy;
import ua.caldalia.cubix_ae.tiles.TileBigMolecularAssembler;

public class BlockBigMolecularAssembler extends AEBaseTileBlock {

	public BlockBigMolecularAssembler() {
		super(Material.field_151573_f);
		func_149663_c(stringTable[intConstants[0]]);
		func_149658_d(stringTable[intConstants[1]]);
		setTileEntity(TileBigMolecularAssembler.class);
		func_149711_c(4f);
		// isOpaque is set to false because intConstants[0] is 0. The overrides below likewise
		// return fixed booleans taken from the same table.
		isOpaque = intConstants[0] != 0;
	}

	@Override
	public boolean func_149646_a(IBlockAccess worldIn, int x, int y, int z, int side) {
		// Returns true for every side and position.
		return intConstants[1] != 0;
	}

	@Override
	public boolean func_149747_d(IBlockAccess world, int x, int y, int z, int side) {
		// Returns false for every side and position.
		return intConstants[0] != 0;
	}

	@Override
	public boolean func_149721_r() {
		return intConstants[0] != 0;
	}

	@Override
	public boolean func_149710_n() {
		return intConstants[0] != 0;
	}

	@Override
	public int func_149645_b() {
		// The render type is whatever ClientProxy.renderId holds at the time of the call.
		return ClientProxy.renderId;
	}

	@Override
	public boolean onActivated(World w, int x, int y, int z, EntityPlayer p, int side, float hitX, float hitY, float hitZ) {
		// When p.func_70093_af() is true, returns false and opens nothing.
		if (p.func_70093_af()) {
			return intConstants[0] != 0;
		}

		TileBigMolecularAssembler te = (TileBigMolecularAssembler) w.func_147438_o(x, y, z);
		if (te != null) {
			// The GUI (id 6) is opened only on the server, but both sides return true so the
			// activation counts as handled on each.
			if (Platform.isServer()) p.openGui(CubixAE.instance, intConstants[2], w, x, y, z);

			return intConstants[1] != 0;
		}

		// Reached only when no tile is found at the position, and returns false.
		return intConstants[0] != 0;
	}

	// Initialize integer constants
	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 6;
		intConstants[3] = 2;
	}

	// Decrypt Base64 encoded string
	private static String decryptString(String encryptedData, String key) {
		try {
			SecretKeySpec aesKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher aesCipher = Cipher.getInstance("");
			// Mode 2 (intConstants[3]) is Cipher.DECRYPT_MODE. The same value 2 also sets the size
			// of stringTable.
			aesCipher.init(intConstants[3], aesKeySpec);
			return new String(aesCipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Decode Base64 XOR
	private static String decodeXor(String encodedData, String key) {
		encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] chars1 = key.toCharArray();
		// t advances in step with j and picks key chars in a cycle through t % key length. For
		// example, a 2-char key is used as 0, 1, 0, 1.
		int t = intConstants[0];

		char[] chars2 = encodedData.toCharArray();
		int length = chars2.length;

		for (int j = intConstants[0]; j < length; j++) {
			char c1 = chars2[j];
			result.append((char) (c1 ^ chars1[t % chars1.length]));
			t++;
		}
		return String.valueOf(result);
	}

	// All string constants and integer constants
	private static String[] stringTable;
	private static int[] intConstants;

	static {
		// The ints go first because initStrings reads intConstants[3] for the array size and
		// intConstants[0] and intConstants[1] as slots.
		initIntConstants();
		initStrings();
	}

	// Initialize string constants
	private static void initStrings() {
		stringTable = new String[intConstants[3]];
		stringTable[intConstants[0]] = decryptString(
				"",
				"");
		stringTable[intConstants[1]] = decodeXor(
				"",
				"");
	}
}
