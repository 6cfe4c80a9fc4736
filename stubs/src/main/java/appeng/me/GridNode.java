// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;

/** A machine's place in a grid: it starts alone in a grid of its own and shares one with every node it is joined to. */
public class GridNode implements IGridNode {
    private final IGridBlock gridBlock;
    /** Joined node to the side it is on (null: joined without a side). */
    final Map<GridNode, ForgeDirection> connections = new LinkedHashMap<GridNode, ForgeDirection>();
    Grid grid;

    public GridNode(IGridBlock block) {
        this.gridBlock = block;
        this.grid = new Grid(this);
    }

    /** Joins the two nodes (side: where other is, seen from this node, or null) and makes their grids one. */
    public void connect(GridNode other, ForgeDirection side) {
        if (other == this || this.connections.containsKey(other)) return;
        this.connections.put(other, side);
        other.connections.put(this, side == null ? null : side.getOpposite());
        this.grid.merge(other.grid);
    }

    @Override
    public Grid getGrid() {
        return this.grid;
    }

    @Override
    public IGridBlock getGridBlock() {
        return this.gridBlock;
    }

    @Override
    public IGridHost getMachine() {
        return this.gridBlock.getMachine();
    }

    @Override
    public boolean isActive() {
        return this.grid.getEnergy().isNetworkPowered();
    }

    @Override
    public EnumSet<ForgeDirection> getConnectedSides() {
        final EnumSet<ForgeDirection> sides = EnumSet.noneOf(ForgeDirection.class);
        for (ForgeDirection d : this.connections.values()) {
            if (d != null && d != ForgeDirection.UNKNOWN) sides.add(d);
        }
        return sides;
    }

    public void destroy() {
        final Grid old = this.grid;
        for (GridNode n : this.connections.keySet()) n.connections.remove(this);
        this.connections.clear();
        old.nodes.remove(this);
        this.grid = new Grid(this);
        old.split();
    }
}
