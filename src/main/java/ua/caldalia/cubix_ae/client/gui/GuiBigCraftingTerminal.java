/*
 * AE2 ME terminal screen backed by ContainerBigCraftingTerminal, with its own search field that
 * gets key presses before the terminal does.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.api.storage.ITerminalHost;
import appeng.client.gui.implementations.GuiMEMonitorable;

import net.minecraft.entity.player.InventoryPlayer;

import ua.caldalia.cubix_ae.container.ContainerBigCraftingTerminal;

public class GuiBigCraftingTerminal extends GuiMEMonitorable {
    private GuiBigCraftingTerminalSearchField searchField;

    public GuiBigCraftingTerminal(final InventoryPlayer inventoryPlayer, final ITerminalHost te) {
        super(inventoryPlayer, te, new ContainerBigCraftingTerminal(inventoryPlayer, te));
        this.field_146999_f = 400;
        this.field_147000_g = 260;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // A new field replaces the old one on every func_73866_w_ call.
        this.searchField = new GuiBigCraftingTerminalSearchField(this, 90, 12);
    }

    @Override
    protected void func_73869_a(final char character, final int key) {
        // Until func_73866_w_ has run the field is null and keys go straight to super. After that,
        // super sees only the keys for which textboxKeyTyped returns false.
        if (this.searchField == null || !this.searchField.textboxKeyTyped(character, key)) {
            super.func_73869_a(character, key);
        }
    }
}
