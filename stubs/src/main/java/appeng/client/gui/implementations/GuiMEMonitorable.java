// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui.implementations;

import net.minecraft.entity.player.InventoryPlayer;

import appeng.api.storage.ITerminalHost;
import appeng.client.gui.AEBaseGui;
import appeng.client.me.ItemRepo;
import appeng.container.implementations.ContainerMEMonitorable;

/** An ME terminal screen: the network's items (repo), searchable and scrolled. */
public class GuiMEMonitorable extends AEBaseGui {
    public final ItemRepo repo = new ItemRepo();

    /** Made through GuiBridge (by reflection) for GUI_ME. */
    public GuiMEMonitorable(InventoryPlayer inventoryPlayer, ITerminalHost te) {
        this(inventoryPlayer, te, new ContainerMEMonitorable(inventoryPlayer, te));
    }

    public GuiMEMonitorable(InventoryPlayer inventoryPlayer, ITerminalHost te, ContainerMEMonitorable c) {
        super(c);
    }

    /** Fits the scroll range to the rows the search shows (none here). */
    public void setScrollBar() {
    }

    @Override
    public void drawFG(int offsetX, int offsetY, int mouseX, int mouseY) {
    }

    @Override
    public void drawBG(int offsetX, int offsetY, int mouseX, int mouseY) {
    }
}
