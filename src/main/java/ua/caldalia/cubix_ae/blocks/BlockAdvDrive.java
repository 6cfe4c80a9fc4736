/*
 * Defines an AE tile block bound to TileAdvDrive whose constructor passes two decoded strings to
 * func_149658_d and func_149663_c and returns a new RenderAdvDrive on the client. onActivated
 * opens a GUI with id 0 for the player, but only on the server and only when a TileAdvDrive is
 * found at the clicked position. The string table is built in the static initializer with
 * xorDecode for slot 0 and DES decrypt for slot 1, after the constants both decoders depend on.
 */
package ua.caldalia.cubix_ae.blocks;

import appeng.block.AEBaseTileBlock;
import appeng.util.Platform;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.client.render.RenderAdvDrive;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;

public class BlockAdvDrive extends AEBaseTileBlock {

    public BlockAdvDrive() {
        super(Material.field_151573_f);
        this.setTileEntity(TileAdvDrive.class);
        this.func_149658_d(strings[0]);
        this.func_149663_c(strings[1]);
        this.func_149722_s();
    }

    private static int[] constants;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @SideOnly(Side.CLIENT)
    @Override
    protected RenderAdvDrive getRenderer() {
        // A new renderer object is returned on every call; nothing is cached here.
        return new RenderAdvDrive();
    }

    public boolean onActivated(World world, int x, int y,
                               int z, EntityPlayer player, int side,
                               float hitX, float hitY, float hitZ) {
        // The result codes are constants[0] != 0, which is false, and constants[1] != 0, which is
        // true.
        if (!player.func_70093_af()) {
            final TileAdvDrive tile = getTileEntity(world, x, y, z);
            if (tile == null) {
                // With no TileAdvDrive at x, y, z the click is not handled and false is returned.
                return constants[0] != 0;
            }
            // The client reports the click as handled without opening anything, and the server
            // side alone calls openGui.
            if (!Platform.isServer()) {
                return true;
            }
            // The GUI id passed is constants[0], which is 0.
            player.openGui(CubixAE.instance, constants[0], world, x, y, z);
            return constants[1] != 0;
        }
        // When player.func_70093_af() is true the block returns false and does nothing else.
        return constants[0] != 0;
    }

    private static void initConstants() {
        constants = new int[4];
        // 0x11 ^ 0x0 and 0x2F ^ 0x3E are both 0x11, so the mask clears every bit and constants[0]
        // is 0.
        constants[0] = (0x11 ^ 0x0) & ~(0x2F ^ 0x3E);
        constants[1] = 1;
        constants[2] = "  ".length();
        // 0x70 ^ 0x78 is 8, the byte length the digest is cut or zero-padded to in decrypt,
        // matching the 8-byte DES key size.
        constants[3] = 0x70 ^ 0x78;
    }

    private static String decrypt(String encoded, String key) {
        try {
            // The key string's UTF-8 bytes are hashed and the digest becomes the DES key, so equal
            // key strings always give the same key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // mode 2 is decryption
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (isLess(i, length)) {
            final char c = chars[i];
            // Each decoded char is XORed with the key char at the same position modulo the key
            // length; an empty key with non-empty text throws ArithmeticException.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decrypt("", "");
    }
}
