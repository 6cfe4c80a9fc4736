/*
 * Shows a fixed-size screen for a large assembler tile with a vertical progress bar fed by the
 * container. A static block builds an integer table, then a table of strings decoded through DES,
 * AES and XOR helpers; table entries serve as sizes, coordinates, indexes and cipher settings.
 * func_73866_w_ creates the progress bar after the base class positions the screen, and each
 * background draw binds the texture and updates the bar's message with the container's current
 * progress.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.client.gui.widgets.GuiProgressBar;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

import ua.caldalia.cubix_ae.container.ContainerBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileBigMolecularAssembler;

public class GuiBigMolecularAssembler extends GuiContainer {
    /**
     * The container given to the superclass, kept with its concrete type so progress can be read.
     */
    private final ContainerBigMolecularAssembler container;
    private static String[] decodedStrings;
    private static int[] intConstants;
    /**
     * Created in func_73866_w_; the background draw uses it, so that method must run before any
     * drawing.
     */
    private GuiProgressBar progressBar;

    // The numeric table must exist before the strings are decoded with it
    static {
        initConstants();
        initStrings();
    }

    public GuiBigMolecularAssembler(InventoryPlayer playerInventory, TileBigMolecularAssembler te) {
        super(new ContainerBigMolecularAssembler(playerInventory, te));
        // Casts the base class's container field, which holds the instance built in the super
        // call.
        this.container = (ContainerBigMolecularAssembler) this.field_147002_h;
        field_146999_f = intConstants[0];
        field_147000_g = intConstants[1];
    }

    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        Minecraft.func_71410_x().field_71446_o
                .func_110577_a(new ResourceLocation(decodedStrings[intConstants[9]],
                        decodedStrings[intConstants[10]]));
        this.func_73729_b(field_147003_i, field_147009_r, intConstants[2], intConstants[2], intConstants[0],
                intConstants[1]);
        // Rebuilt every frame so the message tracks progress: the progress value followed by a
        // decoded suffix.
        this.progressBar.setFullMsg(String.valueOf(new StringBuilder().append(this.container.getCurrentProgress())
                .append(decodedStrings[intConstants[11]])));
    }

    public void func_73866_w_() {
        // The superclass sets the screen's left and top edges and resets the button list here, so
        // the bar is built and added afterwards.
        super.func_73866_w_();
        // The container is the bar's progress source; the next values are position offsets from
        // the screen corner, then texture coordinates and size.
        this.progressBar = new GuiProgressBar(this.container, decodedStrings[intConstants[2]], field_147003_i + intConstants[3],
                field_147009_r + intConstants[4], intConstants[5], intConstants[6], intConstants[7], intConstants[8],
                GuiProgressBar.Direction.VERTICAL);
        // Adding it to the button list lets the screen draw it with its other widgets.
        this.field_146292_n.add(this.progressBar);
    }

    private static void initConstants() {
        // Length 14 covers indexes 0 to 13, all written below.
        intConstants = new int[14];
        intConstants[0] = (0x43 ^ 0x20) + (0x14 ^ 4) - -(0x5e ^ 0x43) + (0xdb ^ 0x96);
        intConstants[1] = ~0x3cda & 0x3dda;
        intConstants[2] = (0x88 ^ 0x84 ^ (0x53 ^ 0x4f)) & (113 + 17 - 11 + 33 ^ -" ".length());
        intConstants[3] = 146 + 162 - 74 + 4;
        intConstants[4] = 0xdf ^ 0xa7;
        intConstants[5] = 139 + 41 - 78 + 46;
        intConstants[6] = (0xf1 ^ 0x99) + (0xb3 ^ 0x96) - -(0x27 ^ 5) + (0x32 ^ 0x28);
        intConstants[7] = 0xae ^ 0xa8;
        intConstants[8] = 107 + 38 - 105 + 125 ^ 168 + 88 - 88 + 15;
        intConstants[9] = " ".length();
        intConstants[10] = "  ".length();
        intConstants[11] = "   ".length();
        intConstants[12] = 0x18 ^ 0x1c;
        intConstants[13] = 0x65 ^ 0x16 ^ (0x4d ^ 0x36);
    }

    private static void initStrings() {
        // The array length comes from a table entry; every index used below must be smaller.
        decodedStrings = new String[intConstants[12]];
        decodedStrings[intConstants[2]] = GuiBigMolecularAssembler.decryptDes("",
                "");
        decodedStrings[intConstants[9]] = GuiBigMolecularAssembler.decodeXor("", "");
        decodedStrings[intConstants[10]] = GuiBigMolecularAssembler.decryptAes("",
                "");
        decodedStrings[intConstants[11]] = GuiBigMolecularAssembler.decryptDes("",
                "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encodedString, String key) {
        // The XOR runs on chars of the decoded UTF-8 string, not on bytes. Unlike the cipher
        // helpers it catches nothing, so bad input throws during class loading.
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = GuiBigMolecularAssembler.intConstants[2];
        for (char currentChar : encodedString.toCharArray()) {
            // The key index starts at a table entry and wraps by modulo, so a key shorter than the
            // text repeats.
            result.append((char) (currentChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    /**
     * The digest of the key becomes the secret key; failures print and return null.
     */
    private static String decryptAes(String cipherText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[10], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String cipherText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GuiBigMolecularAssembler.intConstants[13]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[10], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
