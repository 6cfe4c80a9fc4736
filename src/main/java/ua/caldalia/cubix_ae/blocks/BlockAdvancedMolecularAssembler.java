/*
 * Declares a block whose constructor passes two entries of a static string table to func_149663_c
 * and func_149658_d, then binds TileAdvancedMolecularAssembler as its tile entity. The table is
 * built once, at class load. The static block fills intConstants first. initStrings then decrypts
 * each entry from Base64 text, slot 0 with Blowfish and slot 1 with DES, using a key made by
 * hashing a key string.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ua.caldalia.cubix_ae.tiles.TileAdvancedMolecularAssembler;

public class BlockAdvancedMolecularAssembler extends BlockChangedMolecularAssembler {

	public BlockAdvancedMolecularAssembler() {
		super();
		func_149663_c(stringTable[intConstants[0]]);
		func_149658_d(stringTable[intConstants[1]]);
		this.setTileEntity(TileAdvancedMolecularAssembler.class);
	}

	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 8;
	}

	private static String decryptDes(String ciphertext, String key) {
		try {
			// The digest is cut to 8 bytes (intConstants[3]) because DES takes a 64-bit key.
			// decryptBlowfish below passes the whole digest instead.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 (intConstants[2]) is Cipher.DECRYPT_MODE.
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure is only printed, and the method returns null, so the table slot ends up
			// null rather than the class failing to load.
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptBlowfish(String ciphertext, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initStrings() {
		stringTable = new String[intConstants[2]];
		stringTable[intConstants[0]] = decryptBlowfish(
				"",
				"");
		stringTable[intConstants[1]] = decryptDes(
				"",
				"");
	}

	private static int[] intConstants;
	private static String[] stringTable;

	static {
		// intConstants must be filled before initStrings runs, because initStrings uses it for
		// both the table size and every slot index.
		initIntConstants();
		initStrings();
	}
}
