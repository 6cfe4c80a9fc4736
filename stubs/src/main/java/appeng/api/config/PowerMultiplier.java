// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.config;

/** CONFIG stands for AE2's configured power ratio, which is 1 here, as ONE is. */
public enum PowerMultiplier {
    ONE, CONFIG;

    public double multiply(double in) {
        return in;
    }

    public double divide(double in) {
        return in;
    }
}
