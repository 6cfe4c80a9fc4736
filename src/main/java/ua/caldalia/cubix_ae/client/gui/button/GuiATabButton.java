/*
 * Renders an AE tab button whose icon is cut from a sheet laid out as a grid of 16-pixel cells.
 * Rendering binds the texture named by stringConstants[0] and sets the hover flag from the mouse
 * rectangle. It shifts the icon right by one pixel when getHideEdge() is positive, and draws only
 * when the stored icon index is non-negative. The static block fills intConstants before
 * stringConstants, because the string setup sizes its array and indexes it with those values.
 */
package ua.caldalia.cubix_ae.client.gui.button;

import appeng.client.gui.widgets.GuiTabButton;
import appeng.client.texture.ExtraBlockTextures;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;

public class GuiATabButton
        extends GuiTabButton {
    public void func_146112_a(final Minecraft minecraft, final int mouseX, final int mouseY) {
        if (field_146125_m) {
            minecraft.field_71446_o.func_110577_a(ExtraBlockTextures.GuiTexture(stringConstants[intConstants[0]]));
            final int n = (isGreaterOrEqual(mouseX, field_146128_h) && isGreaterOrEqual(mouseY, field_146129_i) && isLessThan(mouseX, field_146128_h + field_146120_f) && isLessThan(mouseY, field_146129_i + field_146121_g)) ? intConstants[1] : intConstants[0];
            // The hover flag comes only from the low bit of the rectangle test.
            field_146123_n = ((n & intConstants[1]) != intConstants[0]);
            final int n2 = isPositive(getHideEdge()) ? intConstants[1] : intConstants[0];
            if ((isNonNegative(myIcon))) {
                // Splits the index into row and column of a 16-wide grid. Icon 35 gives row 2 and
                // column 3, so the source is u=48, v=32, drawn 16x16 at offset 3,3 plus the edge
                // shift n2.
                int n4 = (int) Math.floor(myIcon / 16.0);
                int n5 = myIcon - n4 * intConstants[2];
                func_73729_b(n2 + field_146128_h + intConstants[3], field_146129_i + intConstants[3], n5 * intConstants[2], n4 * intConstants[2], intConstants[2], intConstants[2]);
            }
        }
    }
	
	/**
	 * A copy of the index is kept here so render can read it; a negative value means no icon is
	 * drawn.
	 */
	private final int myIcon;
	
		   public GuiATabButton(final int x, final int y, final int myIcon, final String message, final RenderItem renderItem) {
        super(x, y, myIcon, message, renderItem);
        this.myIcon = myIcon;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decodeXorString("", "");
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
     * same position modulo the key length. For example, with a key of length 3, the fourth
     * character reuses key character 0.
     */
    private static String decodeXorString(String base64Encoded, String key) {
        base64Encoded = new String(Base64.getDecoder().decode(base64Encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : base64Encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    private static void initIntConstants() {
        // 初始化 intConstants
        intConstants = new int[4];
        intConstants[0] = (0x84 ^ 0xc5 ^ (0xc ^ 0x48)) & (0x18 ^ 0x71 ^ (0x3e ^ 0x52) ^ -" ".length()); // 0
        intConstants[1] = " ".length(); // 1
        intConstants[2] = "  ".length() ^ (0x29 ^ 0x3b); // 16
        intConstants[3] = "   ".length(); // 3
    }

    private static String[] stringConstants;

    private static int[] intConstants;
}
