/*
 * Number box that reports every text change to a listener, tagged with the index given at
 * construction. Both overridden setters run the base update first, so the listener is notified
 * only after the base class has handled the new text.
 */
package ua.caldalia.cubix_ae.client.gui.button;

import appeng.client.gui.widgets.GuiNumberBox;

import net.minecraft.client.gui.FontRenderer;

public class GuiAdvancedNumberBox extends GuiNumberBox {
    /**
     * Passing the index lets a single listener tell several boxes apart.
     */
    private final INumberChangeListener listener;
    private final int index;


    public GuiAdvancedNumberBox(INumberChangeListener listener, int index, final FontRenderer fontRenderer, final int x, final int y, final int width, final int height, final Class clazz) {
        super(fontRenderer, x, y, width, height, clazz);
        this.listener = listener;
        this.index = index;
    }


    @Override
    public void func_146180_a(String text) {
        super.func_146180_a(text);
        listener.numberChange(index);
    }

    @Override
    public void func_146191_b(String text) {
        super.func_146191_b(text);
        listener.numberChange(index);
    }
}
