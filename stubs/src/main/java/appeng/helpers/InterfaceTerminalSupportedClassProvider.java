// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.helpers;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The machine classes that the interface terminal lists. */
public final class InterfaceTerminalSupportedClassProvider {
    private static final Set<Class<?>> SUPPORTED = new LinkedHashSet<Class<?>>();

    public static void register(Class<?> clazz) {
        SUPPORTED.add(clazz);
    }

    public static Set<Class<?>> getSupportedClasses() {
        return Collections.unmodifiableSet(SUPPORTED);
    }
}
