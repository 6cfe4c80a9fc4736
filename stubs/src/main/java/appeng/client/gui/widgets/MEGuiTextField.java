// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui.widgets;

/** A search field: setting another text calls {@link #onTextChange} with the old one. */
public class MEGuiTextField {
    private String text = "";

    public MEGuiTextField(int width, int height) {
    }

    public String getText() {
        return this.text;
    }

    public void setText(String t) {
        final String old = this.text;
        this.text = t == null ? "" : t;
        if (!old.equals(this.text)) this.onTextChange(old);
    }

    /** A typed key: a printable character is added, backspace (key 14) takes the last one off; false for other keys. */
    public boolean textboxKeyTyped(char keyChar, int keyID) {
        if (keyID == 14) {
            if (!this.text.isEmpty()) this.setText(this.text.substring(0, this.text.length() - 1));
            return true;
        }
        if (keyChar < ' ' || keyChar == 127) return false;
        this.setText(this.text + keyChar);
        return true;
    }

    public void onTextChange(String oldText) {
    }
}
