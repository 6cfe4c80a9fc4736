/*
 * Keeps at most one crafting request per numbered slot for one requester. Each slot first holds a
 * pending plan future and then, once that plan is ready and submitted, a crafting link.
 * handleCrafting has to be called again and again, because each call does only one step: it starts
 * a plan, finds the plan still running, or submits the finished plan. Finished or cancelled links
 * are passed to onJobStateChange, which frees their slots, and getRequestedJobs returns the links
 * still held. The jobs and links arrays share the slot index and keep the size given at
 * construction.
 */
package ua.caldalia.cubix_ae.helpers;

import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.ICraftingGrid;
import appeng.api.networking.crafting.ICraftingJob;
import appeng.api.networking.crafting.ICraftingLink;
import appeng.api.networking.crafting.ICraftingRequester;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEItemStack;

import com.google.common.collect.ImmutableSet;

import java.util.concurrent.Future;

import net.minecraft.world.World;

public class CACraftingTracker {
    /**
     * Every submitted job is bound to this requester.
     */
    private final ICraftingRequester owner;
    private final Future<ICraftingJob>[] jobs;
    private final ICraftingLink[] links;

    @SuppressWarnings("unchecked")
    public CACraftingTracker(ICraftingRequester owner, int size) {
        this.owner = owner;
        // Java cannot create a generic array, so a raw Future array is used. Valid slots run from
        // 0 to size minus 1.
        this.jobs = new Future[size];
        this.links = new ICraftingLink[size];
    }

    /**
     * Asks the grid to craft amount of item for the slot, unless the slot already has a job.
     * Returns true once the planned job was submitted.
     */
    public boolean handleCrafting(int slot, long amount, IAEItemStack item, World world, IGrid grid,
                                  ICraftingGrid craftingGrid, BaseActionSource source) {
        // A slot that already holds a link is busy, and an amount of zero or less requests
        // nothing.
        if (item == null || amount <= 0 || links[slot] != null) return false;

        if (jobs[slot] == null) {
            // The request is a copy, so the caller's stack keeps its own size.
            final IAEItemStack request = item.copy();
            request.setStackSize(amount);
            jobs[slot] = craftingGrid.beginCraftingJob(world, grid, source, request, null);
        }
        // This check does not block: the call returns false until planning ends, so get() below
        // never waits.
        if (!jobs[slot].isDone()) return false;

        try {
            final ICraftingJob job = jobs[slot].get();
            // If the plan is null, nothing is submitted, the link stays null and the call returns
            // false.
            if (job != null) links[slot] = craftingGrid.submitJob(job, owner, null, false, source);
        } catch (Exception e) {
            // the planning failed: the next call plans again
        }
        // The future is cleared whatever the outcome. If no link came back, the next call starts a
        // fresh plan.
        jobs[slot] = null;
        return links[slot] != null;
    }

    public ImmutableSet<ICraftingLink> getRequestedJobs() {
        final ImmutableSet.Builder<ICraftingLink> builder = ImmutableSet.builder();
        for (ICraftingLink link : links) {
            if (link != null) builder.add(link);
        }
        return builder.build();
    }

    /**
     * A link that finished or was cancelled frees its slot.
     */
    public void onJobStateChange(ICraftingLink link) {
        for (int i = 0; i < links.length; i++) {
            // Links are compared by identity, and every slot that holds this link is cleared.
            if (links[i] == link) links[i] = null;
        }
    }

    public void stopCrafting(int slot) {
        if (links[slot] != null) {
            links[slot].cancel();
            links[slot] = null;
        }
        if (jobs[slot] != null) {
            // cancel(true) may interrupt a plan that is still being worked out.
            jobs[slot].cancel(true);
            jobs[slot] = null;
        }
    }
}
