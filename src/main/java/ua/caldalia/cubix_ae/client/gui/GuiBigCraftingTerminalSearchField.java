/*
 * Search box for the big crafting terminal that, on every edit, passes the full text to the owning
 * screen's repository and refreshes its list and scroll bar.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.client.gui.widgets.MEGuiTextField;

class GuiBigCraftingTerminalSearchField extends MEGuiTextField {
    final GuiBigCraftingTerminal gui;

    public void onTextChange(String oldText) {
        String currentText = this.getText();
        this.gui.repo.setSearchString(currentText);
        // The view is rebuilt before setScrollBar runs.
        this.gui.repo.updateView();
        this.gui.setScrollBar();
    }

    GuiBigCraftingTerminalSearchField(GuiBigCraftingTerminal guiBigCraftingTerminal, int width, int height) {
        super(width, height);
        this.gui = guiBigCraftingTerminal;
    }
}
