// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.fluids;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import thaumcraft.api.aspects.Aspect;

/** Essentia in AE2's fluid channel: one gas per aspect. */
public class GaseousEssentia extends Fluid {
    private static final Map<Aspect, GaseousEssentia> gases = new HashMap<>();
    private final Aspect aspect;

    private GaseousEssentia(Aspect aspect) {
        super("gaseous" + aspect.getTag() + "essentia");
        this.aspect = aspect;
    }

    public static GaseousEssentia getGasFromAspect(Aspect aspect) {
        return gases.computeIfAbsent(aspect, a -> {
            GaseousEssentia gas = new GaseousEssentia(a);
            FluidRegistry.registerFluid(gas);
            return gas;
        });
    }

    public Aspect getAssociatedAspect() {
        return aspect;
    }
}
