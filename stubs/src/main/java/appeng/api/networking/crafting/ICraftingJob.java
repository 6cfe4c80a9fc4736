// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.crafting;

import appeng.api.storage.data.IAEItemStack;

public interface ICraftingJob {
    /** True when no pattern of the grid makes the output. */
    boolean isSimulation();

    IAEItemStack getOutput();
}
