// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.storage;

import java.util.Comparator;

import thaumicenergistics.api.storage.IAspectStack;

/** Sorts aspect stacks by aspect name. */
public class AspectStackComparator implements Comparator<IAspectStack> {
    @Override
    public int compare(IAspectStack a, IAspectStack b) {
        return a.getAspectName(null).compareTo(b.getAspectName(null));
    }
}
