/*
 * Container screen for a ContainerAdvancedCharger, built on GuiContainer rather than AEBaseGui. A
 * single static ResourceLocation, shared by every instance, is made in the static block from two
 * Blowfish-decoded strings once both tables are filled. The constructor sets the screen size from
 * table entries 0 and 1. The background hook binds that texture through the Minecraft singleton
 * and draws it with RenderUtil at the screen's left and top offsets.
 */
package ua.caldalia.cubix_ae.client.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.ResourceLocation;

import ua.caldalia.cubix_ae.container.ContainerAdvancedCharger;

public class GuiAdvancedCharger extends GuiContainer
{
    private static final ResourceLocation background;
    private static int[] intConstants;
    private static String[] stringConstants;

    static
    {
        initIntConstants();
        initStringConstants();
        // Must follow both init calls: it reads the string slots chosen by entries 2 and 3 of the
        // integer table.
        background = new ResourceLocation(GuiAdvancedCharger.stringConstants[GuiAdvancedCharger.intConstants[2]], GuiAdvancedCharger.stringConstants[GuiAdvancedCharger.intConstants[3]]);
    }

    public GuiAdvancedCharger(final ContainerAdvancedCharger container)
    {
        super(container);
        this.field_146999_f = GuiAdvancedCharger.intConstants[0];
        this.field_147000_g = GuiAdvancedCharger.intConstants[1];
    }

    private static void initStringConstants()
    {
        (GuiAdvancedCharger.stringConstants = new String[GuiAdvancedCharger.intConstants[4]])[GuiAdvancedCharger.intConstants[2]] = blowfishDecode("", "DDPUE");
        GuiAdvancedCharger.stringConstants[GuiAdvancedCharger.intConstants[3]] = blowfishDecode("", "");
    }

    private static void initIntConstants()
    {
        (intConstants = new int[5])[0] = -(~0x21c1 & 0x3bc3) & (~0x6430 & 0x7f7d);
        GuiAdvancedCharger.intConstants[1] = 124 + 41 - -9 + 39;
        GuiAdvancedCharger.intConstants[2] = (0x63 ^ 0x25 ^ (0x1b ^ 0x45)) & (0x29 ^ 0x22 ^ (0x8a ^ 0x99) ^ -" ".length());
        GuiAdvancedCharger.intConstants[3] = " ".length();
        GuiAdvancedCharger.intConstants[4] = "  ".length();
    }

    private static String blowfishDecode(final String text, final String secret)
    {
        try
        {
            final MessageDigest sha = MessageDigest.getInstance("");
            final SecretKeySpec secretKey = new SecretKeySpec(sha.digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode comes from entry 4, the same entry that sizes the string array.
            cipher.init(GuiAdvancedCharger.intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }   catch (Exception ex)
            {
                // A failed decryption prints the trace and returns null rather than stopping the
                // static initializer.
                ex.printStackTrace();
                return null;
            }
    }

    /**
     * GuiContainer's background-layer hook; partialTicks and the mouse position are not used here.
     */
    protected void func_146976_a(final float partialTicks, final int mouseX, final int mouseY)
    {
        Minecraft.func_71410_x().field_71446_o.func_110577_a(GuiAdvancedCharger.background);
        // Texture offsets come from entry 2, and the drawn size from entries 0 and 1, the same
        // values the constructor set. The float z-level field_73735_i is cast to int for
        // RenderUtil.
        RenderUtil.drawTexturedModalRect(this.field_147003_i, this.field_147009_r, GuiAdvancedCharger.intConstants[2], GuiAdvancedCharger.intConstants[2], GuiAdvancedCharger.intConstants[0], GuiAdvancedCharger.intConstants[1], (int)this.field_73735_i);
    }
}
