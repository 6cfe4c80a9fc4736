// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.crafting;

import java.util.concurrent.Future;

import net.minecraft.world.World;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridCache;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEItemStack;

public interface ICraftingGrid extends IGridCache {
    /** No planner: the job is ready at once; it is a simulation when no pattern makes the item. */
    Future<ICraftingJob> beginCraftingJob(World world, IGrid grid, BaseActionSource actionSrc, IAEItemStack craftWhat, ICraftingCallback callback);

    /** Queues the job (null for a simulation); grid ticks push its pattern until enough is made. */
    ICraftingLink submitJob(ICraftingJob job, ICraftingRequester requestingMachine, ICraftingCPU target, boolean prioritizePower, BaseActionSource src);
}
