// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.client.gui.implementations;

import net.minecraft.entity.player.InventoryPlayer;

import appeng.api.storage.ITerminalHost;
import appeng.client.gui.AEBaseGui;
import appeng.client.me.ItemRepo;
import appeng.container.implementations.ContainerMEMonitorable;

/** An ME terminal screen: the network's items (repo), searchable and scrolled 9 to a row, 5 rows. */
public class GuiMEMonitorable extends AEBaseGui {
    public final ItemRepo repo = new ItemRepo();
    private int maxScroll;

    public GuiMEMonitorable(InventoryPlayer inventoryPlayer, ITerminalHost te) {
        this(inventoryPlayer, te, new ContainerMEMonitorable(inventoryPlayer, te));
    }

    public GuiMEMonitorable(InventoryPlayer inventoryPlayer, ITerminalHost te, ContainerMEMonitorable c) {
        super(c);
    }

    /** Fits the scroll range to the rows the search shows. */
    public void setScrollBar() {
        this.maxScroll = Math.max(0, (this.repo.size() + 8) / 9 - 5);
    }

    @Override
    public void drawFG(int offsetX, int offsetY, int mouseX, int mouseY) {
    }

    @Override
    public void drawBG(int offsetX, int offsetY, int mouseX, int mouseY) {
    }
}
