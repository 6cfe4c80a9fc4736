// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.networking;

import net.minecraft.nbt.NBTTagCompound;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.energy.IAEPowerStorage;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;
import appeng.tile.grid.AENetworkTile;

/** A public store of grid power (200k AE), saved as "internalCurrentPower". */
public class TileEnergyCell extends AENetworkTile implements IAEPowerStorage {
    private double internalCurrentPower;
    private double internalMaxPower = 200000;

    public TileEnergyCell() {
        this.getProxy().setIdlePowerUsage(0);
    }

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
        final double taken = Math.min(amt, this.internalMaxPower - this.internalCurrentPower);
        // Only the stored amount changes here; the Applied Energistics 2 cell also updates its
        // shown fill level and tells the grid when it fills or empties.
        if (mode == Actionable.MODULATE) this.internalCurrentPower += taken;
        return amt - taken;
    }

    @Override
    public double extractAEPower(double amt, Actionable mode, PowerMultiplier multiplier) {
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
        return true;
    }

    @Override
    public AccessRestriction getPowerFlow() {
        return AccessRestriction.READ_WRITE;
    }
}
