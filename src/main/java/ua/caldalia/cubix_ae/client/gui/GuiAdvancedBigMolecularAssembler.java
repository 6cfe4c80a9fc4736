/*
 * Client screen for a TileAdvancedBigMolecularAssembler, backed by its container, which draws only
 * a background texture. The static block fills the integer table and then a two-slot string table
 * through a Blowfish decoder. The constructor joins the two strings into a per-instance
 * ResourceLocation and sets the screen size from the table. drawBG binds that texture and draws
 * it, while drawFG does nothing. drawUpgrades reports a flag taken from the first table entry.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.client.gui.AEBaseGui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

import ua.caldalia.cubix_ae.container.ContainerAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileAdvancedBigMolecularAssembler;

public class GuiAdvancedBigMolecularAssembler extends AEBaseGui
{
    private final ResourceLocation texture;
    private static int[] intConstants;
    private static String[] stringConstants;

    static
    {
        initIntConstants();
        initStringConstants();
    }

    /**
     * Hashes the secret, uses the whole digest as the Blowfish key, and decrypts the Base64 text
     * with the mode from table entry 4. Any exception is printed and gives null.
     */
    private static String blowfishDecode(final String text, final String secret)
    {
        try
        {
            final MessageDigest sha = MessageDigest.getInstance("");
            final SecretKeySpec secretKey = new SecretKeySpec(sha.digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }   catch (Exception ex)
            {
                ex.printStackTrace();
                return null;
            }
    }

    protected boolean drawUpgrades()
    {
        // True exactly when table entry 0 is non-zero. The same entry also picks the first string
        // slot and both texture offsets.
        return intConstants[0] != 0;
    }

    private static void initStringConstants()
    {
        // Entry 4 serves as both the array length and the cipher mode in blowfishDecode, so the
        // two stay tied to one value.
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = blowfishDecode("", "");
        stringConstants[intConstants[1]] = blowfishDecode("", "");
    }

    public GuiAdvancedBigMolecularAssembler(final InventoryPlayer inventory, final TileAdvancedBigMolecularAssembler te)
    {
        super(new ContainerAdvancedBigMolecularAssembler(inventory, te));
        // Built per instance from the two decoded strings; the static initializer has filled them
        // before any constructor runs.
        this.texture = new ResourceLocation(GuiAdvancedBigMolecularAssembler.stringConstants[GuiAdvancedBigMolecularAssembler.intConstants[0]], GuiAdvancedBigMolecularAssembler.stringConstants[GuiAdvancedBigMolecularAssembler.intConstants[1]]);
        this.field_146999_f = intConstants[2];
        this.field_147000_g = intConstants[3];
    }

    private static void initIntConstants()
    {
        intConstants = new int[5];
        intConstants[0] = (("   ".length() ^ (139 ^ 4)) & (((154 ^ 6) & ~(178 ^ 136)) ^ (34 ^ 59) ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = (0x37 ^ 0x5b) + "   ".length() - -(0x7c ^ 0x6b) + (0x10 ^ 0x3c);
        intConstants[3] = 114 + 34 - -12 + 65;
        intConstants[4] = "  ".length();
    }

    @Override
    public void drawFG(final int offsetX, final int offsetY, final int mouseX, final int mouseY)
    {
    }

    @Override
    public void drawBG(final int offsetX, final int offsetY, final int mouseX, final int mouseY)
    {
        // The texture is bound through the client's texture manager on every call, so the draw
        // that follows samples this texture.
        this.field_146297_k.field_71446_o.func_110577_a(this.texture);
        // Both texture offsets come from entry 0, and the width and height from the fields set in
        // the constructor.
        this.func_73729_b(offsetX, offsetY, intConstants[0], intConstants[0], this.field_146999_f, this.field_147000_g);
    }
}
