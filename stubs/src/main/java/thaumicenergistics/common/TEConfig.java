// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common;

public class TEConfig {
    /** Millibuckets of gas per unit of essentia. */
    public static int CONVERSION_MULTIPLIER = 250;
}
