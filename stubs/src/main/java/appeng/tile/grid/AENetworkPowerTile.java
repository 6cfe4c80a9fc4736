// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.grid;

import net.minecraft.nbt.NBTTagCompound;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.energy.IAEPowerStorage;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;

/** A network inventory tile that holds AE power (saved as "internalCurrentPower"). */
public abstract class AENetworkPowerTile extends AENetworkInvTile implements IAEPowerStorage {
    private double internalCurrentPower;
    private double internalMaxPower = 10000;
    private boolean internalPublicPowerStorage;
    private AccessRestriction internalPowerFlow = AccessRestriction.READ_WRITE;

    @TileEvent(TileEventType.WORLD_NBT_READ)
    public void readPower(NBTTagCompound data) {
        this.internalCurrentPower = data.func_74769_h("internalCurrentPower");
    }

    @TileEvent(TileEventType.WORLD_NBT_WRITE)
    public void writePower(NBTTagCompound data) {
        data.func_74780_a("internalCurrentPower", this.internalCurrentPower);
    }

    @Override
    public double injectAEPower(double amt, Actionable mode) {
        if (!this.internalPowerFlow.hasPermission(AccessRestriction.WRITE)) return amt;
        final double taken = Math.min(amt, this.internalMaxPower - this.internalCurrentPower);
        // Nothing is posted to the grid when power comes in in this stub; AE2 posts a
        // power-storage event when an empty store first receives power.
        if (mode == Actionable.MODULATE) this.internalCurrentPower += taken;
        return amt - taken;
    }

    @Override
    public double extractAEPower(double amt, Actionable mode, PowerMultiplier multiplier) {
        if (!this.internalPowerFlow.hasPermission(AccessRestriction.READ)) return 0;
        final double given = Math.min(multiplier.multiply(amt), this.internalCurrentPower);
        if (mode == Actionable.MODULATE) this.internalCurrentPower -= given;
        return multiplier.divide(given);
    }

    @Override
    public double getAECurrentPower() {
        return this.internalCurrentPower;
    }

    @Override
    public boolean isAEPublicPowerStorage() {
        return this.internalPublicPowerStorage;
    }

    @Override
    public AccessRestriction getPowerFlow() {
        return this.internalPowerFlow;
    }

    public double getInternalCurrentPower() {
        return this.internalCurrentPower;
    }

    public void setInternalCurrentPower(double p) {
        this.internalCurrentPower = p;
    }

    public double getInternalMaxPower() {
        return this.internalMaxPower;
    }

    public void setInternalMaxPower(double p) {
        this.internalMaxPower = p;
    }

    public void setInternalPublicPowerStorage(boolean p) {
        this.internalPublicPowerStorage = p;
    }

    public void setInternalPowerFlow(AccessRestriction flow) {
        this.internalPowerFlow = flow;
    }
}
