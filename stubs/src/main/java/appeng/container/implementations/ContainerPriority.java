// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.implementations;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.tileentity.TileEntity;

import appeng.api.parts.IPart;
import appeng.container.AEBaseContainer;
import appeng.helpers.IPriorityHost;

/** The priority screen (GuiBridge.GUI_PRIORITY) of a priority host. */
public class ContainerPriority extends AEBaseContainer {
    public ContainerPriority(InventoryPlayer ip, IPriorityHost te) {
        super(ip, te instanceof TileEntity ? (TileEntity) te : null, te instanceof IPart ? (IPart) te : null);
    }
}
