// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.world.World;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridHost;
import appeng.api.networking.crafting.ICraftingCPU;
import appeng.api.networking.crafting.ICraftingCallback;
import appeng.api.networking.crafting.ICraftingGrid;
import appeng.api.networking.crafting.ICraftingJob;
import appeng.api.networking.crafting.ICraftingLink;
import appeng.api.networking.crafting.ICraftingMedium;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.crafting.ICraftingProviderHelper;
import appeng.api.networking.crafting.ICraftingRequester;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.networking.storage.IStorageGrid;
import appeng.me.Grid;

/**
 * Crafting without a planner. The patterns are those that the grid's ICraftingProvider machines offer when asked.
 * A job for an item that some pattern makes is queued by submitJob; each grid tick a queued job takes its
 * pattern's inputs from the grid's item storage and pushes the pattern to a provider that is not busy, until the
 * pattern has been pushed often enough for the amount asked; then the job is done and its requester told.
 */
public class CraftingGridCache implements ICraftingGrid {
    private final Grid grid;
    private final List<Link> links = new ArrayList<Link>();

    public CraftingGridCache(Grid grid) {
        this.grid = grid;
    }

    private Map<ICraftingPatternDetails, List<ICraftingMedium>> patterns() {
        final Map<ICraftingPatternDetails, List<ICraftingMedium>> out = new LinkedHashMap<ICraftingPatternDetails, List<ICraftingMedium>>();
        for (IGridHost m : this.grid.getMachines()) {
            if (!(m instanceof ICraftingProvider)) continue;
            ((ICraftingProvider) m).provideCrafting(new ICraftingProviderHelper() {
                public void addCraftingOption(ICraftingMedium medium, ICraftingPatternDetails api) {
                    if (api == null) return;
                    if (!out.containsKey(api)) out.put(api, new ArrayList<ICraftingMedium>());
                    out.get(api).add(medium);
                }
            });
        }
        return out;
    }

    private static long made(ICraftingPatternDetails d, IAEItemStack what) {
        long n = 0;
        for (IAEItemStack o : d.getOutputs()) {
            if (o != null && o.equals(what)) n += o.getStackSize();
        }
        return n;
    }

    /**
     * details, slot and world are ignored, so only patterns whose outputs equal the asked stack
     * are found. AE2 also looks for a substitute item valid for that pattern slot when details is
     * given.
     */
    public ImmutableCollection<ICraftingPatternDetails> getCraftingFor(IAEItemStack whatToCraft, ICraftingPatternDetails details, int slot, World world) {
        final List<ICraftingPatternDetails> out = new ArrayList<ICraftingPatternDetails>();
        for (ICraftingPatternDetails d : this.patterns().keySet()) {
            if (made(d, whatToCraft) > 0) out.add(d);
        }
        return ImmutableList.copyOf(out);
    }

    public boolean pushPattern(ICraftingPatternDetails details, InventoryCrafting table) {
        final List<ICraftingMedium> media = this.patterns().get(details);
        if (media == null) return false;
        for (ICraftingMedium m : media) {
            if (!m.isBusy() && m.pushPattern(details, table)) return true;
        }
        return false;
    }

    @Override
    public Future<ICraftingJob> beginCraftingJob(World world, IGrid grid, BaseActionSource actionSrc, IAEItemStack craftWhat, ICraftingCallback callback) {
        // Resolves at once with no planning: AE2 plans a job on a worker thread, so its Future may
        // not be done yet. Here a job is a simulation exactly when no pattern makes the item, and
        // the callback runs before this method returns.
        final Job job = new Job(craftWhat.copy(), this.getCraftingFor(craftWhat, null, 0, world).isEmpty());
        if (callback != null) callback.calculationComplete(job);
        return Futures.<ICraftingJob>immediateFuture(job);
    }

    @Override
    public ICraftingLink submitJob(ICraftingJob job, ICraftingRequester requestingMachine, ICraftingCPU target, boolean prioritizePower, BaseActionSource src) {
        // The target CPU and prioritizePower are ignored and no crafting CPU is needed; any
        // non-simulation job is queued. AE2 submits to a crafting CPU and returns null when none
        // can take the job.
        if (job == null || job.isSimulation()) return null;
        final Link l = new Link(job.getOutput(), requestingMachine, src);
        this.links.add(l);
        return l;
    }

    public void tick() {
        for (Link l : this.links.toArray(new Link[0])) {
            if (l.canceled) {
                this.links.remove(l);
                continue;
            }
            for (ICraftingPatternDetails d : this.getCraftingFor(l.output, null, 0, null)) {
                if (this.craftOnce(d, l.src)) {
                    l.made += made(d, l.output);
                    break;
                }
            }
            if (l.made >= l.output.getStackSize()) {
                this.links.remove(l);
                if (l.requester != null) l.requester.jobStateChange(l);
            }
        }
    }

    /** Takes the pattern's inputs from storage into a crafting grid and pushes it; on failure puts them back. */
    private boolean craftOnce(ICraftingPatternDetails d, BaseActionSource src) {
        final IStorageGrid sg = this.grid.getCache(IStorageGrid.class);
        final IMEMonitor<IAEItemStack> storage = sg.getItemInventory();
        final IAEItemStack[] in = d.getInputs();
        final int w = (int) Math.ceil(Math.sqrt(Math.max(1, in.length)));
        final InventoryCrafting table = new InventoryCrafting(new NullContainer(), w, (in.length + w - 1) / w);
        final List<IAEItemStack> taken = new ArrayList<IAEItemStack>();
        boolean ok = true;
        for (int i = 0; i < in.length && ok; i++) {
            if (in[i] == null || in[i].getStackSize() <= 0) continue;
            final IAEItemStack got = storage.extractItems(in[i].copy(), Actionable.MODULATE, src);
            if (got != null) taken.add(got);
            ok = got != null && got.getStackSize() >= in[i].getStackSize();
            if (ok) table.func_70299_a(i, got.getItemStack());
        }
        if (ok && this.pushPattern(d, table)) return true;
        for (IAEItemStack t : taken) storage.injectItems(t, Actionable.MODULATE, src);
        return false;
    }

    public void absorb(CraftingGridCache other) {
        this.links.addAll(other.links);
    }

    private static final class NullContainer extends Container {
        public boolean func_75145_c(EntityPlayer player) {
            return false;
        }
    }

    private static final class Job implements ICraftingJob {
        private final IAEItemStack output;
        private final boolean simulation;

        Job(IAEItemStack output, boolean simulation) {
            this.output = output;
            this.simulation = simulation;
        }

        public boolean isSimulation() {
            return this.simulation;
        }

        public IAEItemStack getOutput() {
            return this.output;
        }
    }

    private static final class Link implements ICraftingLink {
        final IAEItemStack output;
        final ICraftingRequester requester;
        final BaseActionSource src;
        long made;
        boolean canceled;

        Link(IAEItemStack output, ICraftingRequester requester, BaseActionSource src) {
            this.output = output;
            this.requester = requester;
            this.src = src;
        }

        public void cancel() {
            this.canceled = true;
        }
    }
}
