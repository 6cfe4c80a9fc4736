/*
 * Screen for a TileAutoCraftTable with eight slots, each with a state button and a count box.
 * func_73866_w_ rebuilds the widgets and loads each slot's enabled flag and count from the tile.
 * Later edits are kept locally and sent to the server as CAPacketValueConfig packets; the value is
 * the slot index, the separator in STRINGS[3] and the new value. Typed keys go to the focused
 * count box first.
 */
package ua.caldalia.cubix_ae.client.gui;

import appeng.client.gui.AEBaseGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.ResourceLocation;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.client.gui.button.AutoCraftStateButton;
import ua.caldalia.cubix_ae.client.gui.button.GuiAdvancedNumberBox;
import ua.caldalia.cubix_ae.client.gui.button.INumberChangeListener;
import ua.caldalia.cubix_ae.container.ContainerAutoCraftTable;
import ua.caldalia.cubix_ae.network.CAPacketValueConfig;
import ua.caldalia.cubix_ae.network.NetworkManager;
import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;

public class GuiAutoCraftTable extends AEBaseGui implements INumberChangeListener {
    // the texture's path and the packet names and separator CAPacketValueConfig matches; left unknown
    private static final String[] STRINGS = new String[4];
    // the background; the state button sprites sit at v 210 of the same sheet
    public static final ResourceLocation texture = new ResourceLocation(CubixAE.MODID, STRINGS[0]);

    private static final int SLOTS = 8;
    private static final int ROWS = 4;

    private final TileAutoCraftTable tile;
    private final AutoCraftStateButton[] stateButtons = new AutoCraftStateButton[SLOTS];
    private final GuiAdvancedNumberBox[] countBoxes = new GuiAdvancedNumberBox[SLOTS];
    /**
     * Client copy of each slot's enabled flag. It is flipped on a click before the packet is sent,
     * and it is reloaded from the tile only in func_73866_w_.
     */
    private final boolean[] enabled = new boolean[SLOTS];
    /**
     * Stays false while func_73866_w_ fills the boxes, so numberChange sends nothing for those
     * values.
     */
    private boolean ready;

    public GuiAutoCraftTable(ContainerAutoCraftTable container) {
        super(container);
        this.tile = container.getTile();
        this.field_146999_f = 238;
        this.field_147000_g = 193;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        ready = false;
        for (int i = 0; i < SLOTS; i++) {
            // slots 0-3 are the left column (x 91), 4-7 the right one (x 129), rows 19 apart from y 27
            final boolean left = i < ROWS;
            // For example, i = 5 is in the right column, row 1, with y = field_147009_r + 46. Its
            // button sits at field_147003_i + 149, y + 2 and its box at field_147003_i + 167, y +
            // 4.
            final int y = field_147009_r + 27 + (i % ROWS) * 19;
            enabled[i] = tile.getEnabled(i);
            stateButtons[i] = new AutoCraftStateButton(i, field_147003_i + (left ? 74 : 149), y + 2, "");
            stateButtons[i].setState(enabled[i]);
            field_146292_n.add(stateButtons[i]);
            countBoxes[i] = new GuiAdvancedNumberBox(this, i, field_146289_q, field_147003_i + (left ? 28 : 167), y + 4, 42, 10, Integer.class);
            countBoxes[i].func_146180_a(String.valueOf(tile.getCount(i)));
        }
        ready = true;
    }

    @Override
    public void numberChange(int index) {
        if (!ready) return;
        try {
            final int count = Integer.parseInt(countBoxes[index].func_146179_b());
            // For example, index 2 with count 16 sends STRINGS[1] with the value "2" + STRINGS[3]
            // + "16".
            NetworkManager.instance.sendToServer(new CAPacketValueConfig(STRINGS[1], index + STRINGS[3] + count));
        } catch (NumberFormatException ignored) {
            // an empty or partial number is not sent
        }
    }

    @Override
    protected void func_146284_a(GuiButton btn) {
        super.func_146284_a(btn);
        if (btn instanceof AutoCraftStateButton) {
            // field_146127_k is used as the slot index, so every AutoCraftStateButton on this
            // screen must carry a number from 0 to 7.
            final int index = btn.field_146127_k;
            enabled[index] = !enabled[index];
            stateButtons[index].setState(enabled[index]);
            NetworkManager.instance.sendToServer(new CAPacketValueConfig(STRINGS[2], index + STRINGS[3] + enabled[index]));
        }
    }

    @Override
    protected void func_73869_a(char character, int key) {
        for (GuiAdvancedNumberBox box : countBoxes) {
            // Only the first box for which func_146206_l() is true gets the key, and super then
            // never sees it.
            if (box.func_146206_l()) {
                box.func_146201_a(character, key);
                return;
            }
        }
        super.func_73869_a(character, key);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        super.func_73864_a(mouseX, mouseY, button);
        // Every box receives every click after super has handled it, wherever the click landed.
        for (GuiAdvancedNumberBox box : countBoxes) box.func_146192_a(mouseX, mouseY, button);
    }

    @Override
    public void drawFG(int offsetX, int offsetY, int mouseX, int mouseY) {
    }

    @Override
    public void drawBG(int offsetX, int offsetY, int mouseX, int mouseY) {
        Minecraft.func_71410_x().field_71446_o.func_110577_a(texture);
        this.func_73729_b(offsetX, offsetY, 0, 0, this.field_146999_f, this.field_147000_g);
        // The boxes are drawn after the background so they show on top of it.
        for (GuiAdvancedNumberBox box : countBoxes) box.func_146194_f();
    }
}
