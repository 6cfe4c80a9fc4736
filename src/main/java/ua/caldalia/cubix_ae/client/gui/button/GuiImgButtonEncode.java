/*
 * Draws an AE image button at either normal or half scale, always showing icon 51 from a 16-pixel
 * grid sheet over a background tile. Render picks texture name 0 for half size and name 1 for
 * normal size, binds it, and tints grey when field_146124_l is false. It then sets the hover flag,
 * draws the background tile from 240,240 with the icon on top, and calls func_146119_b. Static
 * setup fills intConstants first, because the string setup sizes its array and picks slots from
 * that table.
 */
package ua.caldalia.cubix_ae.client.gui.button;

import appeng.client.gui.widgets.GuiImgButton;
import appeng.client.texture.ExtraBlockTextures;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public class GuiImgButtonEncode extends GuiImgButton {
    private final float rotate;
    private static String[] stringConstants;
    private static int[] intConstants;

    public GuiImgButtonEncode(final int x, final int y, final Enum enum1, final Enum enum2, final float rotate) {
        super(x, y, enum1, enum2);
        this.rotate = rotate;
    }

    public void func_146112_a(final Minecraft minecraft, final int mouseX, final int mouseY) {
        if (field_146125_m) {
            final int iconIndex = intConstants[0];
            int n = 0;
            int n2 = 0;
            drawButton:
            {
                // The half-size path sets width and height to 8, translates to the button corner
                // and scales by 0.5. Draws therefore start at 0,0, and each 16x16 source cell
                // covers 8x8 on screen. Push and pop keep the transform from reaching other
                // widgets.
                if (isHalfSize()) {
                    field_146120_f = intConstants[1];
                    field_146121_g = intConstants[1];
                    GL11.glPushMatrix();
                    GL11.glTranslatef((float) field_146128_h, (float) field_146129_i, 0.0f);
                    GL11.glScalef(0.5f, 0.5f, 0.5f);
                    if (field_146124_l) {
                        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                    } else {
                        GL11.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
                    }
                    minecraft.field_71446_o.func_110577_a(ExtraBlockTextures.GuiTexture(stringConstants[intConstants[2]]));
                    // The hover rectangle uses the width and height just set to 8, so the hover
                    // area matches the scaled image.
                    final int n3 = (isGreaterOrEqual(mouseX, field_146128_h) && isGreaterOrEqual(mouseY, field_146129_i) && isLessThan(mouseX, field_146128_h + field_146120_f) && isLessThan(mouseY, field_146129_i + field_146121_g)) ? intConstants[3] : intConstants[2];
                    field_146123_n = ((n3 & 1) != 0);
                    // 51 / 16 gives row 3 and column 3, so the icon source is u=48, v=48. The
                    // integer division happens before Math.floor is applied.
                    n = (int) Math.floor(iconIndex / intConstants[4]);
                    n2 = iconIndex - n * intConstants[4];
                    // The background tile is drawn first so the icon overlays it.
                    func_73729_b(intConstants[2], intConstants[2], intConstants[5], intConstants[5], intConstants[4], intConstants[4]);
                    func_73729_b(intConstants[2], intConstants[2], n2 * intConstants[4], n * intConstants[4], intConstants[4], intConstants[4]);
                    func_146119_b(minecraft, mouseX, mouseY);
                    GL11.glPopMatrix();
                    // Leaving the block skips the normal-size drawing below.
                    break drawButton;
                }
                if (field_146124_l) {
                    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                } else {
                    GL11.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
                }
                minecraft.field_71446_o.func_110577_a(ExtraBlockTextures.GuiTexture(stringConstants[intConstants[3]]));
                final int n4 = (isGreaterOrEqual(mouseX, field_146128_h) && isGreaterOrEqual(mouseY, field_146129_i) && isLessThan(mouseX, field_146128_h + field_146120_f) && isLessThan(mouseY, field_146129_i + field_146121_g)) ? intConstants[3] : intConstants[2];
                field_146123_n = ((n4 & 1) != 0);
                n = (int) Math.floor(iconIndex / intConstants[4]);
                n2 = iconIndex - n * intConstants[4];
                // At normal size the same two 16x16 draws happen at the button's own coordinates,
                // with no transform applied.
                func_73729_b(field_146128_h, field_146129_i, intConstants[5], intConstants[5], intConstants[4], intConstants[4]);
                func_73729_b(field_146128_h, field_146129_i, n2 * intConstants[4], n * intConstants[4], intConstants[4], intConstants[4]);
                func_146119_b(minecraft, mouseX, mouseY);
            }
        }
        // Runs on every call, even when field_146125_m is false, so a grey tint from a disabled
        // button does not carry over to the next draw.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[6]];
        stringConstants[intConstants[2]] = decodeXorString("", "");
        stringConstants[intConstants[3]] = decryptString("", "");
    }

    private static void initIntConstants() {
        // 初始化 intConstants
        intConstants = new int[7];
        intConstants[0] = (0x38 ^ 0xb); // 51
        intConstants[1] = 0x57 ^ 0x5f; // 8
        intConstants[2] = (0x2d ^ 0x1b) & ~(0x28 ^ 0x1e); // 0
        intConstants[3] = " ".length(); // 1
        intConstants[4] = 0x87 ^ 0xb3 ^ (0xd ^ 0x29); // 16
        intConstants[5] = (4 + 228 - 123 + 131); // 240
        intConstants[6] = "  ".length(); // 2
    }


    /**
     * Hashes the key bytes with the named digest and uses the result as the key for the named
     * cipher. The cipher is initialized with mode 2, which is decrypt, and decodes the Base64
     * input as UTF-8. Any exception prints its stack trace and returns null, which leaves that
     * stringConstants slot null.
     */
    private static String decryptString(String encryptedBase64, String key) {
        try {
            // 生成密钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            // 初始化 Cipher
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], secretKeySpec);

            // 解密
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same Base64-then-XOR scheme as the tab button, cycling the key from index
     * intConstants[2], which is 0.
     */
    private static String decodeXorString(String base64Encoded, String key) {
        base64Encoded = new String(Base64.getDecoder().decode(base64Encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[2];
        for (char c : base64Encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }
}
