package ua.caldalia.cubix_ae.client.gui;

import appeng.client.gui.widgets.MEGuiTextField;

class GuiBigPatternTerminalSearchField extends MEGuiTextField {
    final GuiBigPatternTerminal gui;

    GuiBigPatternTerminalSearchField(GuiBigPatternTerminal guiBigPatternTerminal, int width, int height) {
        super(width, height);
        this.gui = guiBigPatternTerminal;
    }

    public void onTextChange(String oldText) {
        String currentText = this.getText();
        this.gui.repo.setSearchString(currentText);
        this.gui.repo.updateView();
        this.gui.setScrollBar();
    }
}
