/*
 * An Applied Energistics storage-cell item that always reports fuzzy mode IGNORE_ALL, ignores
 * requests to change it, offers no upgrades inventory and wraps the given stack in a new
 * CellConfig for its config inventory. The static block must run initConstants before initNames,
 * since initNames sizes and indexes itemNames from constants, and the constructor reads both
 * arrays. Names come from two helpers: Base64 then repeating-key XOR, and Base64 then DES keyed by
 * a truncated password digest.
 */
package ua.caldalia.cubix_ae.items.storage;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.ICellWorkbenchItem;
import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;
import appeng.items.contents.CellConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class ItemCreativeCobblestoneCell extends AEBaseItem implements ICellWorkbenchItem
{
	public void setFuzzyMode(ItemStack is, FuzzyMode fzMode) {}

	@Override
	public FuzzyMode getFuzzyMode(ItemStack is) {
		return FuzzyMode.IGNORE_ALL;
	}

	public boolean isEditable(ItemStack is) {
		return constants[1] != 0;
	}

	@Override
	public IInventory getUpgradesInventory(ItemStack is) {
		return null;
	}

	@Override
	public IInventory getConfigInventory(ItemStack is) {
		return new CellConfig(is);
	}

	/**
	 * Small integers used as array sizes, indices and a key length; itemNames holds the two
	 * strings the constructor needs.
	 */
	private static int[] constants;
	private static String[] itemNames;

	static {
		initConstants();
		initNames();
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = " ".length();
		constants[1] = "".length();
		constants[2] = "  ".length();
		// 0x8 ^ 0x3 is 11 and 3 ^ 11 is 8, the byte count decryptDes keeps from the digest,
		// matching the 8-byte key DES takes.
		constants[3] = 3 ^ (0x8 ^ 0x3);
	}

	private static void initNames() {
		itemNames = new String[constants[2]];
		itemNames[constants[1]] = decryptDes("", "");
		itemNames[constants[0]] = xorDecode("", "");
	}

	/*
	 * Decrypt methods
	 */

	private static String xorDecode(String xorDecode, String password) {
		xorDecode = new String(Base64.getDecoder().decode(xorDecode.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder variant = new StringBuilder();
		int index = constants[1];
		char[] pwdArray = password.toCharArray();
		char[] xorArray = xorDecode.toCharArray();
		int length = xorArray.length;
		for (int i = constants[1]; isLessThan(i, length); i++) {
			char c = xorArray[i];
			// The password char is chosen by index modulo its length, so the key repeats: with a
			// 3-char password the fourth decoded char reuses the first password char.
			variant.append((char) (c ^ pwdArray[index % pwdArray.length]));
			index++;
		}
		return String.valueOf(variant);
	}

	private static String decryptDes(String des, String password) {
		String variant = null;
		try {
			MessageDigest secretKey = MessageDigest.getInstance("");
			byte[] key = secretKey.digest(password.getBytes(StandardCharsets.UTF_8));
			// Arrays.copyOf trims the digest to constants[3], 8 bytes, so the key fits DES
			// whatever size the digest algorithm yields.
			key = Arrays.copyOf(key, constants[3]);
			SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] bytes = Base64.getDecoder().decode(des.getBytes(StandardCharsets.UTF_8));
			bytes = cipher.doFinal(bytes);
			variant = new String(bytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return variant;
	}

	private static boolean isLessThan(int i, int length) {
		return i < length;
	}

	public ItemCreativeCobblestoneCell() {
		setFeature(EnumSet.of(AEFeature.StorageCells));
		// Passes constants[0], which is 1, then both decoded names to inherited setters; itemNames
		// is already filled because the static block runs before any instance exists.
		this.func_77625_d(constants[0]);
		this.func_77655_b(itemNames[constants[1]]);
		this.func_111206_d(itemNames[constants[0]]);
	}
}
