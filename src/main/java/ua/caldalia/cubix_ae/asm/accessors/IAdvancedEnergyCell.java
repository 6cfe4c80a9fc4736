/*
 * Its one method throws AbstractMethodError unless the implementing class supplies its own body.
 */
package ua.caldalia.cubix_ae.asm.accessors;

public interface IAdvancedEnergyCell {
    default void setInternalMaxPowerProxy(double internalMaxPower) {
        throw new AbstractMethodError();
    }
}
