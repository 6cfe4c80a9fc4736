/*
 * Sets up a non-opaque AE tile block for TileAdvancedBigMolecularAssembler. Its name strings are
 * decoded once, during class initialization, by the static block at the end. The static
 * initializer fills decodedStrings through decryptAes and decodeXor. The constructor then reads
 * indices 0 and 1, which works because class initialization finishes before any instance is built.
 * A right-click that passes the player check opens GUI 10 through CubixAE on the server and is
 * reported as handled on both sides.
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
import ua.caldalia.cubix_ae.tiles.TileAdvancedBigMolecularAssembler;

public class BlockAdvancedBigAssembler extends AEBaseTileBlock {
    /**
     * Inputs for the static initializer: index 0 goes through decryptAes and index 1 through
     * decodeXor.
     */
    private static final String[] encodedStrings = new String[]{

            "",
            "",
    };

    private static String[] decodedStrings;

    /**
     * Base64-decodes str and reads the bytes as UTF-8, then XORs each char with the key char at
     * the same index modulo the key length; with a 3-char key, the char at index 4 uses
     * keyChars[1].
     */
    private static String decodeXor(String str, String key){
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
     * Hashes the key with the named MessageDigest and uses the whole digest as the cipher key,
     * then decrypts the Base64-decoded input as UTF-8; any exception prints its stack trace and
     * the method returns null.
     */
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
	
	public BlockAdvancedBigAssembler() {
		super(Material.field_151573_f);
		func_149663_c(decodedStrings[0]);
		func_149658_d(decodedStrings[1]);
		setTileEntity(TileAdvancedBigMolecularAssembler.class);
		func_149711_c(4);
		this.isOpaque = false;
	}
	
	@Override
    public int func_149645_b() {
		return ClientProxy.renderId;
    }
	
	@Override
	public boolean func_149747_d(final IBlockAccess w, final int x, final int y, final int z, final int side) {
		return false;
	}
	
	@Override
	public boolean func_149710_n() {
		return false;
	}
	
	@Override
	public boolean func_149721_r() {
		return false;
	}

    @Override
    public boolean func_149646_a(final IBlockAccess w, final int x, final int y, final int z, final int side) {
    	return true;
    }
	  
	@Override
	public boolean onActivated(final World w, final int x, final int y, final int z, final EntityPlayer p,
			final int side,
			final float hitX, final float hitY, final float hitZ) {
		if (p.func_70093_af()) {
			return false;
		}
		// The tile is fetched only to check that one exists, since openGui is given the position
		// rather than the tile.
		final TileAdvancedBigMolecularAssembler tile = (TileAdvancedBigMolecularAssembler) w.func_147438_o(x, y, z);
		if (tile != null) {
			// Only the server opens the GUI, but true is returned on both sides so the click
			// counts as handled everywhere.
			if (Platform.isServer()) {
				p.openGui(CubixAE.instance, 10, w, x, y, z);
			}
			return true;
		}
		return false;
	}

    // Decodes the block name and texture name used by the constructor
    static {
        decodedStrings = new String[2];
        decodedStrings[0] = decryptAes(encodedStrings[0], "");
        decodedStrings[1] = decodeXor(encodedStrings[1], "");
    }
}
