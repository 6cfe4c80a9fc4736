/*
 * ME terminal screen over ContainerBigPatternTerminal with a search field, a two-state mode tab, a
 * substitution toggle, and clear and encode buttons. Each toggle is a pair of buttons at one spot
 * with only one visible at a time. updateButtons picks the visible one from the container's
 * isCraftingMode() and substitute, at init and before every foreground draw. Clicks change no
 * local state; they send CAPacketValueConfig requests, and the visible buttons change only when
 * those container values change.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.api.config.ActionItems;
import appeng.api.config.Settings;
import appeng.api.storage.ITerminalHost;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.gui.widgets.GuiImgButton;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.InventoryPlayer;

import ua.caldalia.cubix_ae.client.gui.button.GuiATabButton;
import ua.caldalia.cubix_ae.client.gui.button.GuiImgButtonEncode;
import ua.caldalia.cubix_ae.container.ContainerBigPatternTerminal;
import ua.caldalia.cubix_ae.network.CAPacketValueConfig;
import ua.caldalia.cubix_ae.network.NetworkManager;

public class GuiBigPatternTerminal extends GuiMEMonitorable {
    // the packet names CAPacketValueConfig matches (craft mode, encode, clear, substitute) and the values on, off; left unknown
    private static final String[] STRINGS = new String[6];
    // icons of the mode tab on its sheet
    private static final int ICON_CRAFTING = 0;
    private static final int ICON_PROCESSING = 1;

    private final ContainerBigPatternTerminal container;
    private GuiBigPatternTerminalSearchField searchField;
    private GuiATabButton tabCraftButton;
    private GuiATabButton tabProcessButton;
    private GuiImgButton substitutionsEnabledBtn;
    private GuiImgButton substitutionsDisabledBtn;
    private GuiImgButton clearBtn;
    private GuiImgButtonEncode encodeBtn;

    public GuiBigPatternTerminal(final InventoryPlayer inventoryPlayer, final ITerminalHost te) {
        this(inventoryPlayer, te, new ContainerBigPatternTerminal(inventoryPlayer, te));
    }

    /**
     * Taking the container as a parameter lets the same instance go both to super and into the
     * field, which cannot be done before super returns.
     */
    private GuiBigPatternTerminal(final InventoryPlayer inventoryPlayer, final ITerminalHost te, final ContainerBigPatternTerminal c) {
        super(inventoryPlayer, te, c);
        this.container = c;
        this.field_146999_f = 400;
        this.field_147000_g = 260;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.searchField = new GuiBigPatternTerminalSearchField(this, 90, 12);
        final int left = this.field_147003_i;
        final int top = this.field_147009_r;
        // Both tabs share one position, and updateButtons hides the one that does not match the
        // mode.
        this.tabCraftButton = new GuiATabButton(left + 386, top + 172, ICON_CRAFTING, "", field_146296_j);
        this.tabProcessButton = new GuiATabButton(left + 386, top + 172, ICON_PROCESSING, "", field_146296_j);
        // The substitution pair works the same way: it shares one spot and updateButtons shows
        // only one of the two.
        this.substitutionsEnabledBtn = new GuiImgButton(left + 208, top + 30, Settings.ACTIONS, ActionItems.ENABLE_SUBSTITUTION);
        this.substitutionsDisabledBtn = new GuiImgButton(left + 208, top + 30, Settings.ACTIONS, ActionItems.DISABLE_SUBSTITUTION);
        this.clearBtn = new GuiImgButton(left + 208, top + 12, Settings.ACTIONS, ActionItems.CLOSE);
        this.encodeBtn = new GuiImgButtonEncode(left + 352, top + 178, Settings.ACTIONS, ActionItems.ENCODE, 0.0f);
        this.field_146292_n.add(this.tabCraftButton);
        this.field_146292_n.add(this.tabProcessButton);
        this.field_146292_n.add(this.substitutionsEnabledBtn);
        this.field_146292_n.add(this.substitutionsDisabledBtn);
        this.field_146292_n.add(this.clearBtn);
        this.field_146292_n.add(this.encodeBtn);
        // This call comes last, after every button exists, because updateButtons dereferences all
        // four toggle buttons.
        this.updateButtons();
    }

    // Shows the tab and substitution button that match the container's synced state.
    private void updateButtons() {
        this.tabCraftButton.field_146125_m = this.container.isCraftingMode();
        this.tabProcessButton.field_146125_m = !this.container.isCraftingMode();
        this.substitutionsEnabledBtn.field_146125_m = this.container.substitute;
        this.substitutionsDisabledBtn.field_146125_m = !this.container.substitute;
    }

    @Override
    protected void func_146284_a(final GuiButton btn) {
        super.func_146284_a(btn);
        if (btn == this.tabCraftButton || btn == this.tabProcessButton) {
            // In both toggles, the button shown while the state is true sends STRINGS[5] and the
            // one shown while it is false sends STRINGS[4]. A click therefore asks the server to
            // flip what the screen shows.
            send(STRINGS[0], btn == this.tabCraftButton ? STRINGS[5] : STRINGS[4]);
        } else if (btn == this.encodeBtn) {
            // Encode and clear both send STRINGS[4] as a fixed value; only the packet name tells
            // them apart.
            send(STRINGS[1], STRINGS[4]);
        } else if (btn == this.clearBtn) {
            send(STRINGS[2], STRINGS[4]);
        } else if (btn == this.substitutionsEnabledBtn || btn == this.substitutionsDisabledBtn) {
            send(STRINGS[3], btn == this.substitutionsEnabledBtn ? STRINGS[5] : STRINGS[4]);
        }
    }

    private static void send(final String name, final String value) {
        NetworkManager.instance.sendToServer(new CAPacketValueConfig(name, value));
    }

    @Override
    protected void func_73869_a(final char character, final int key) {
        if (this.searchField == null || !this.searchField.textboxKeyTyped(character, key)) {
            super.func_73869_a(character, key);
        }
    }

    @Override
    public void drawFG(final int offsetX, final int offsetY, final int mouseX, final int mouseY) {
        // tabCraftButton is null until func_73866_w_ runs and is set together with the other
        // buttons, so this one check guards updateButtons.
        if (this.tabCraftButton != null) {
            this.updateButtons();
        }
        super.drawFG(offsetX, offsetY, mouseX, mouseY);
    }
}
