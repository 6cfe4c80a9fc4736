/*
 * Defines an AE base tile block bound to TileAutoNeutronCompressor, whose constructor reads its
 * name and texture strings from a static table. The static block sets intConstants before
 * initStrings, because initStrings needs it for the table size of 2 and for the slot indices. Each
 * slot is decrypted once from Base64 text. Slot 0 uses Blowfish keyed by the full digest of the
 * key string, and slot 1 uses DES keyed by the first 8 digest bytes.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.block.AEBaseTileBlock;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;

import ua.caldalia.cubix_ae.tiles.TileAutoNeutronCompressor;

public class BlockAutoNeutronCompressor extends AEBaseTileBlock implements ITileEntityProvider {

	public BlockAutoNeutronCompressor() {
		super(Material.field_151573_f);
		func_149711_c(1f);
		func_149663_c(stringTable[intConstants[0]]);
		setTileEntity(TileAutoNeutronCompressor.class);
		func_149658_d(stringTable[intConstants[1]]);
	}

	// Initialize integer constants
	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 8;
	}

	// Decrypt Base64 encoded string using Blowfish
	private static String decryptString(String encryptedData, String key) {
		try {
			SecretKeySpec aesKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher aesCipher = Cipher.getInstance("Blowfish");
			// Mode intConstants[2], which is 2, is Cipher.DECRYPT_MODE. Any exception is printed
			// and the method returns null.
			aesCipher.init(intConstants[2], aesKeySpec);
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
			SecretKeySpec desKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[3]), "DES");
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(intConstants[2], desKeySpec);
			return new String(desCipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// All string constants and integer constants
	private static String[] stringTable;
	private static int[] intConstants;

	static {
		// This order matters because initStrings indexes through intConstants, which must already
		// hold values.
		initIntConstants();
		initStrings();
	}

	// Initialize string constants
	private static void initStrings() {
		stringTable = new String[intConstants[2]];
		stringTable[intConstants[0]] = decryptString(
				"",
				"");
		stringTable[intConstants[1]] = decryptDes(
				"",
				"");
	}
}
