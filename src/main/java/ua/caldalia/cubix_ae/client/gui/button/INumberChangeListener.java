/*
 * Callback that a GuiAdvancedNumberBox invokes after each text change.
 */
package ua.caldalia.cubix_ae.client.gui.button;

public interface INumberChangeListener {
    /**
     * Receives the index that was passed to the box's constructor.
     */
    public void numberChange(int index);
}
