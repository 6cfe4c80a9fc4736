// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.implementations;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.tileentity.TileEntity;

import appeng.api.parts.IPart;
import appeng.container.AEBaseContainer;
import appeng.helpers.IPriorityHost;

/** The priority screen (GuiBridge.GUI_PRIORITY): reads and sets its host's priority. */
public class ContainerPriority extends AEBaseContainer {
    private final IPriorityHost priHost;

    public ContainerPriority(InventoryPlayer ip, IPriorityHost te) {
        super(ip, te instanceof TileEntity ? (TileEntity) te : null, te instanceof IPart ? (IPart) te : null);
        this.priHost = te;
    }

    public int getPriority() {
        return this.priHost.getPriority();
    }

    public void setPriority(int newValue) {
        this.priHost.setPriority(newValue);
    }
}
