// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.client.gui;

/** A one-line text box (up to 32 chars); typed keys go in while it has focus. */
public class GuiTextField extends Gui {
    private String text = "";
    private final int x, y, width, height;
    private boolean focused;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String text) {
        this.text = text.length() > 32 ? text.substring(0, 32) : text;
    }

    public void func_146191_b(String added) {
        func_146180_a(text + added);
    }

    public boolean func_146206_l() {
        return focused;
    }

    /** Backspace (key 14) removes the last char; a printable char is written. */
    public boolean func_146201_a(char c, int key) {
        if (!focused) return false;
        if (key == 14) {
            if (!text.isEmpty()) func_146180_a(text.substring(0, text.length() - 1));
        } else if (c >= ' ' && c != 127) {
            func_146191_b(String.valueOf(c));
        } else {
            return false;
        }
        return true;
    }

    public void func_146192_a(int mouseX, int mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void func_146194_f() {
    }
}
