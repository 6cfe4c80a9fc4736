// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui.widgets;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiTextField;

/** A text field that keeps a number of the given type (Integer, Long, Double ...): other input is refused. */
public class GuiNumberBox extends GuiTextField {
    private final Class type;

    public GuiNumberBox(FontRenderer fontRenderer, int x, int y, int width, int height, Class type) {
        super(fontRenderer, x, y, width, height);
        this.type = type;
    }

    @Override
    public void func_146191_b(String selectedText) {
        final String original = this.func_146179_b();
        super.func_146191_b(selectedText);
        final String now = this.func_146179_b();
        if (now.isEmpty()) return;
        try {
            if (this.type == Double.class || this.type == Float.class) Double.parseDouble(now);
            else Long.parseLong(now);
        } catch (NumberFormatException e) {
            this.func_146180_a(original);
        }
    }
}
