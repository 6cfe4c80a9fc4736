/*
 * Opens the screen for an assembler tile whose background size and texture depend on how many
 * slots the tile's internal inventory has. When the class loads, it builds a static integer table
 * first, then uses it to size and index a table of strings decrypted by AES and DES helpers; all
 * instances share both tables. The constructor derives the height and texture name from the slot
 * count, and drawBG binds that texture and paints it, adding a second region beside it when
 * drawUpgrades allows.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.client.gui.AEBaseGui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.InventoryPlayer;

import ua.caldalia.cubix_ae.container.ContainerAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileChangedMolecularAssembler;

public class GuiAdvancedMolecularAssembler extends AEBaseGui {
    /**
     * Texture name built once per screen from the slot count, so each inventory size maps to its
     * own image.
     */
    private final String textureName;
    /**
     * Filled by initStrings; an entry stays null if its decryption failed.
     */
    private static String[] decodedStrings;
    /**
     * Filled by initConstants and read across the class as sizes, array indexes and the cipher
     * mode.
     */
    private static int[] intConstants;

    // The numeric table must exist before the strings are decoded with it
    static {
        initConstants();
        initStrings();
    }

    public GuiAdvancedMolecularAssembler(InventoryPlayer inventory, TileChangedMolecularAssembler tile) {
        super(new ContainerAdvancedMolecularAssembler(inventory, tile));
        field_146999_f = intConstants[0];
        // Height grows linearly with slot count: a fixed base plus one fixed step per slot.
        field_147000_g = intConstants[1] + tile.getInternalInventory().func_70302_i_() * intConstants[2];
        // The slot count sits between two decrypted pieces; if either piece is null, StringBuilder
        // appends the text null in its place.
        this.textureName = String.valueOf(new StringBuilder().append(decodedStrings[intConstants[3]])
                .append(tile.getInternalInventory().func_70302_i_()).append(decodedStrings[intConstants[4]]));
    }

    /**
     * Draws nothing in the foreground.
     */
    public void drawFG(int offsetX, int offsetY, int mouseX, int mouseY) {
    }

    protected boolean drawUpgrades() {
        // Reads a table entry fixed at class load, so every instance gets the same answer.
        return !(GuiAdvancedMolecularAssembler.intConstants[3] == 0);
    }

    public void drawBG(int offsetX, int offsetY, int mouseX, int mouseY) {
        this.bindTexture(decodedStrings[intConstants[2]], this.textureName);
        this.func_73729_b(offsetX, offsetY, intConstants[3], intConstants[3], this.field_146999_f,
                this.field_147000_g);
        if (this.drawUpgrades()) {
            // The extra region shares the top edge but is shifted right by a fixed amount from the
            // main background.
            this.func_73729_b(offsetX + intConstants[5], offsetY, intConstants[6], intConstants[3], intConstants[7],
                    intConstants[8]);
        }
    }

    /**
     * Hashes the key and uses the digest bytes as the secret key, then Base64-decodes and decrypts
     * the text as UTF-8; any failure prints the trace and yields null instead of throwing, so
     * class loading continues.
     */
    private static String decryptAes(String cipherText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Each result lands at an index taken from the table, so those entries must stay below the
     * array length set here.
     */
    private static void initStrings() {
        decodedStrings = new String[intConstants[9]];
        decodedStrings[intConstants[3]] = GuiAdvancedMolecularAssembler.decryptAes("",
                "");
        decodedStrings[intConstants[4]] = GuiAdvancedMolecularAssembler.decryptDes("",
                "");
        decodedStrings[intConstants[2]] = GuiAdvancedMolecularAssembler.decryptAes("",
                "");
    }

    /**
     * Changing any entry shifts every lookup that uses it as an index, size or coordinate.
     */
    private static void initConstants() {
        intConstants = new int[11];
        intConstants[0] = (0x92 ^ 0x97) + (8 ^ 0x3a) - (0x72 ^ 0x7a) + (73 + 79 - 68 + 81);
        intConstants[1] = 82 + 130 - 165 + 113;
        intConstants[2] = "  ".length();
        intConstants[3] = (0xed ^ 0x8f ^ (0xf2 ^ 0x9b)) & (0xe3 ^ 0xad ^ (0x71 ^ 0x50) ^ -" ".length());
        intConstants[4] = " ".length();
        intConstants[5] = 51 + 54 - 100 + 145;
        intConstants[6] = 84 + 67 - 51 + 77;
        intConstants[7] = 0x1a ^ 0x13 ^ (0x24 ^ 0xe);
        intConstants[8] = 0x59 ^ 0x30 ^ " ".length();
        intConstants[9] = "   ".length();
        intConstants[10] = 0x78 ^ 0x70;
    }

    /**
     * Same flow as decryptAes, but Arrays.copyOf cuts or zero-pads the digest to the length in
     * entry 10 before it becomes a DES key.
     */
    private static String decryptDes(String cipherText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GuiAdvancedMolecularAssembler.intConstants[10]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
