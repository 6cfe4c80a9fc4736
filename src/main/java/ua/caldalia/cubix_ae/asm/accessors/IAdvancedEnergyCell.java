package ua.caldalia.cubix_ae.asm.accessors;

/**
 * Added to AE2's energy cell tile by TileEnergyCellTransformer together with a setter of the cell's
 * maximum power, so the mod's larger cells can set their own capacity.
 */
public interface IAdvancedEnergyCell {
    void setInternalMaxPowerProxy(double internalMaxPower);
}
