// Stand-in for Forge: plain, only what CubixAE calls.
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;

/** Fluids by id (list index + 1) and by name; water is 1, lava 2. */
public class FluidRegistry {
    private static final List<Fluid> FLUIDS = new ArrayList<>();
    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    public static boolean registerFluid(Fluid fluid) {
        if (getFluid(fluid.getName()) != null) return false;
        FLUIDS.add(fluid);
        return true;
    }

    /**
     * This stub checks for the same Fluid object, so a different Fluid with a registered name is
     * not counted. Forge checks by name.
     */
    public static boolean isFluidRegistered(Fluid fluid) {
        return fluid != null && FLUIDS.contains(fluid);
    }

    public static Fluid getFluid(int id) {
        return id > 0 && id <= FLUIDS.size() ? FLUIDS.get(id - 1) : null;
    }

    public static Fluid getFluid(String name) {
        for (Fluid f : FLUIDS) if (f.getName().equals(name)) return f;
        return null;
    }

    public static String getFluidName(Fluid fluid) {
        return fluid.getName();
    }

    public static int getFluidID(Fluid fluid) {
        return FLUIDS.indexOf(fluid) + 1;
    }
}
