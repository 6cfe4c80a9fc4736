// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.cache;

import java.util.ArrayList;
import java.util.List;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGridHost;
import appeng.api.networking.energy.IAEPowerStorage;
import appeng.api.networking.energy.IEnergyGrid;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.me.Grid;

/**
 * The grid's power: what its public IAEPowerStorage machines (energy cells, chargers ...) hold, plus a buffer of
 * the grid's own that keeps any amount. Power goes into the machines first, the rest into the buffer; it is taken
 * from the buffer first. The grid is powered while it holds any power; idle usage is not drained.
 */
public class EnergyGridCache implements IEnergyGrid {
    private final Grid grid;
    private double buffer;
    private boolean lastPowered;

    public EnergyGridCache(Grid grid) {
        this.grid = grid;
    }

    private List<IAEPowerStorage> storages(AccessRestriction need) {
        final List<IAEPowerStorage> out = new ArrayList<IAEPowerStorage>();
        for (IGridHost m : this.grid.getMachines()) {
            if (m instanceof IAEPowerStorage) {
                final IAEPowerStorage ps = (IAEPowerStorage) m;
                if (ps.isAEPublicPowerStorage() && ps.getPowerFlow() != null && ps.getPowerFlow().hasPermission(need)) out.add(ps);
            }
        }
        return out;
    }

    public double injectAEPower(double amt, Actionable mode) {
        double left = amt;
        for (IAEPowerStorage ps : this.storages(AccessRestriction.WRITE)) {
            if (left <= 0) break;
            left = ps.injectAEPower(left, mode);
        }
        if (mode == Actionable.MODULATE) {
            this.buffer += Math.max(0, left);
            this.updatePowered();
        }
        return 0;
    }

    @Override
    public double extractAEPower(double amt, Actionable mode, PowerMultiplier usePowerMultiplier) {
        final double want = usePowerMultiplier.multiply(amt);
        double need = want;
        final double fromBuffer = Math.min(this.buffer, need);
        if (mode == Actionable.MODULATE) this.buffer -= fromBuffer;
        need -= fromBuffer;
        for (IAEPowerStorage ps : this.storages(AccessRestriction.READ)) {
            if (need <= 0) break;
            need -= ps.extractAEPower(need, mode, PowerMultiplier.ONE);
        }
        if (mode == Actionable.MODULATE) this.updatePowered();
        return usePowerMultiplier.divide(want - Math.max(0, need));
    }

    public double getStoredPower() {
        double sum = this.buffer;
        for (IAEPowerStorage ps : this.storages(AccessRestriction.READ)) sum += ps.getAECurrentPower();
        return sum;
    }

    public boolean isNetworkPowered() {
        return this.getStoredPower() > 0;
    }

    /** Posts MENetworkPowerStatusChange when the grid gained or lost power since the last look. */
    public void updatePowered() {
        final boolean p = this.isNetworkPowered();
        if (p != this.lastPowered) {
            this.lastPowered = p;
            this.grid.postEvent(new MENetworkPowerStatusChange());
        }
    }

    public void absorb(EnergyGridCache other) {
        this.buffer += other.buffer;
    }
}
