/*
 * Defines a block whose constructor sets two values read from a static string table and binds the
 * block to TileUltimateMolecularAssembler. The static initializer fills the integer table first
 * and then the string table. This order matters because both decoders, and the size of the string
 * array, read the integer table; the other order would hit a null array. One decoder
 * Base64-decodes the text and XORs it with a repeating key. The other Base64-decodes the text and
 * decrypts it with DES, using a key cut from a digest of the secret.
 */
package ua.caldalia.cubix_ae.blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ua.caldalia.cubix_ae.tiles.TileUltimateMolecularAssembler;

public class BlockUltimateMolecularAssembler extends BlockChangedMolecularAssembler
{
    /**
     * Index table read by both decoders, the string setup and the constructor, so it has to be
     * filled before any of them runs.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    static
    {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isLessThan(final int a, final int b)
    {
        return a < b;
    }

    private static void initIntConstants()
    {
        intConstants = new int[4];
        intConstants[0] = ('"' ^ 0x7c) & ~(':' ^ 0x64);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = ('l' ^ '$') ^ (0xC ^ 0x4C);
    }

    // Base64-decodes the text and XORs it with the key characters
    private static String xorDecode(String text, final String key)
    {
        // The Base64 bytes are turned back into UTF-8 text before the XOR, so the key is applied
        // per char, not per raw byte.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keys = key.toCharArray();
        final char[] array;
        final int length = (array = text.toCharArray()).length;
        int i = intConstants[0];
        int i2 = intConstants[0];
        while (isLessThan(i2, length))
        {
            final char chr = array[i2];
            // The key position advances with the text position and wraps by modulo, so a key
            // shorter than the text repeats. With a 3-char key, text positions three apart use the
            // same key char.
            result.append((char) (chr ^ keys[i % keys.length]));
            ++i;
            "".length();
            ++i2;
            "".length();
            if (null != null)
            {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static String desDecode(final String text, final String secret)
    {
        try
        {
            final MessageDigest sha = MessageDigest.getInstance("");
            // Arrays.copyOf cuts or zero-pads the digest to the length held in the integer table,
            // because a DES key has a fixed size. The cipher mode passed to init also comes from
            // that table.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }   catch (Exception ex)
            {
                // Any failure, from finding the digest or cipher through to decrypting, is printed
                // and becomes null instead of an exception.
                ex.printStackTrace();
                return null;
            }
    }

    public BlockUltimateMolecularAssembler()
    {
        // Both indices point into the string table, which the static initializer fills before any
        // constructor can run.
        this.func_149663_c(stringConstants[intConstants[0]]);
        this.func_149658_d(stringConstants[intConstants[1]]);
        this.setTileEntity(TileUltimateMolecularAssembler.class);
    }

    private static void initStringConstants()
    {
        stringConstants = new String[intConstants[2]];
        // A DES failure leaves null in this slot, while the XOR slot is filled by the other
        // decoder.
        stringConstants[intConstants[0]] = desDecode("", "");
        stringConstants[intConstants[1]] = xorDecode("", "");
    }
}
