/*
 * Client screen for a TileAdvDrive, built on a ContainerAdvDrive, with a priority tab. Sizes, tab
 * placement and texture offsets come from an integer table. The texture's two resource strings
 * come from a string table that is Blowfish-decrypted in the static block. func_73866_w_ adds the
 * tab, and func_146284_a asks the server to switch to the priority GUI when the tab is clicked.
 * drawBG binds the texture and draws the background, while drawFG draws nothing. Digit keys are
 * dropped before they reach the base key handler.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.client.gui.AEBaseGui;
import appeng.client.gui.widgets.GuiTabButton;
import appeng.core.localization.GuiText;
import appeng.core.sync.GuiBridge;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketSwitchGuis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.InventoryPlayer;

import ua.caldalia.cubix_ae.container.ContainerAdvDrive;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;

public class GuiAdvDrive extends AEBaseGui
{
    /**
     * Rebuilt each time func_73866_w_ runs and compared by identity in func_146284_a to detect
     * clicks on the tab.
     */
    private GuiTabButton priority;
    private static int[] intConstants;
    private static String[] stringConstants;

    /**
     * The integer table must come first: the Blowfish decoder and the size of the string array
     * both read it.
     */
    static
    {
        initIntConstants();
        initStringConstants();
    }

    @Override
    public void drawFG(final int offsetX, final int offsetY, final int mouseX, final int mouseY)
    {
    }

    private static void initIntConstants()
    {
        intConstants = new int[9];
        intConstants[0] = (0x70 ^ 0x4c) + (0xd3 ^ 0xb7) - (0x24 ^ 0x5c) + (21 + 12 - -56 + 45);
        intConstants[1] = (0x8e ^ 0xa3) + (109 + 40 - 30 + 58) - (0x38 ^ 0x5a) + (0xcf ^ 0xb2);
        intConstants[2] = (0x16 ^ 0xc) + (0xb7 ^ 0xa1) - (0xdd ^ 0xc6) + (63 + 111 - 86 + 42);
        intConstants[3] = 0xe7 ^ 0x96 ^ (0xd2 ^ 0xa7);
        intConstants[4] = 0x65 ^ 0x27;
        intConstants[5] = 10 + 73 - 40 + 84 ^ (0xef ^ 0x9d);
        intConstants[6] = (0x98 ^ 0xbc) & ~(0x2d ^ 9);
        intConstants[7] = " ".length();
        intConstants[8] = "  ".length();
    }

    public GuiAdvDrive(final InventoryPlayer inventory, final TileAdvDrive te)
    {
        super(new ContainerAdvDrive(inventory, te));
        // These two fields are what drawBG later passes as the width and height of the drawn
        // background.
        this.field_146999_f = intConstants[0];
        this.field_147000_g = intConstants[1];
    }

    private static String blowfishDecode(final String text, final String secret)
    {
        try
        {
            final MessageDigest sha = MessageDigest.getInstance("");
            // The whole digest is used as the Blowfish key, and the cipher mode comes from table
            // entry 8.
            final SecretKeySpec secretKey = new SecretKeySpec(sha.digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[8], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }   catch (Exception ex)
            {
                // Failures are printed and give null instead of throwing, so the static
                // initializer still finishes.
                ex.printStackTrace();
                return null;
            }
    }

    @Override
    public void func_73866_w_()
    {
        // Base setup runs first; the tab is placed at table offsets from field_147003_i and
        // field_147009_r.
        super.func_73866_w_();
        this.priority = new GuiTabButton(this.field_147003_i + intConstants[2], this.field_147009_r - intConstants[3], intConstants[4], GuiText.Priority.getLocal(), this.field_146296_j);
        this.priority.setHideEdge(intConstants[5]);
        // Adding the tab to the button list is what lets the base class deliver its clicks to
        // func_146284_a.
        this.field_146292_n.add(this.priority);
    }

    @Override
    protected void func_73869_a(final char character, final int key)
    {
        // Only non-digit characters reach the base handler; digits are silently ignored here.
        if (!Character.isDigit(character))
        {
            super.func_73869_a(character, key);
        }
    }

    private static void initStringConstants()
    {
        stringConstants = new String[intConstants[8]];
        stringConstants[intConstants[6]] = blowfishDecode("", "");
        stringConstants[intConstants[7]] = blowfishDecode("", "");
    }

    @Override
    public void drawBG(final int offsetX, final int offsetY, final int mouseX, final int mouseY)
    {
        this.bindTexture(stringConstants[intConstants[6]], stringConstants[intConstants[7]]);
        // Draws from the same table value for both texture coordinates, with the width and height
        // set in the constructor.
        this.func_73729_b(offsetX, offsetY, intConstants[6], intConstants[6], this.field_146999_f, this.field_147000_g);
    }

    @Override
    protected void func_146284_a(final GuiButton btn)
    {
        super.func_146284_a(btn);
        // Other buttons are handled only by the base call above.
        if (btn == this.priority)
        {
            NetworkHandler.instance.sendToServer(new PacketSwitchGuis(GuiBridge.GUI_PRIORITY));
        }
    }
}
