// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/** AE2's log: debug lines go to the "AE2" logger at FINE level. */
public final class AELog {
    private static final Logger LOG = Logger.getLogger("AE2");

    public static void debug(Throwable t) {
        LOG.log(Level.FINE, "debug", t);
    }
}
