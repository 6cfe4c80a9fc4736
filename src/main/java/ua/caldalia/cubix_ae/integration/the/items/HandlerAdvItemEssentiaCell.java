/*
 * Presents an essentia cell to AE2's fluid channel. Essentia is stored per aspect in the cell's
 * NBT, while the network sees it as gaseous essentia fluids. injectItems and extractItems convert
 * fluid amounts to essentia before calling the shared fluid cell logic, then convert the results
 * back. The overridden hooks give that logic its counts in essentia. A saved partition list of
 * aspects limits what the cell accepts and which aspects get priority. Each change to the contents
 * or the partition rewrites both NBT lists and notifies the save provider.
 */
package ua.caldalia.cubix_ae.integration.the.items;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IItemList;
import appeng.util.Platform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.MathHelper;
import net.minecraftforge.fluids.Fluid;

import thaumcraft.api.aspects.Aspect;
import thaumicenergistics.api.storage.IAspectStack;
import thaumicenergistics.common.fluids.GaseousEssentia;
import thaumicenergistics.common.integration.tc.EssentiaConversionHelper;
import thaumicenergistics.common.storage.AspectStack;

import ua.caldalia.cubix_ae.api.IEssentiaCellHandler;
import ua.caldalia.cubix_ae.me.storage.AbstractFluidCellInventory;

public class HandlerAdvItemEssentiaCell extends AbstractFluidCellInventory implements IEssentiaCellHandler {
    private static final String ESSENTIA_KEY = "essentia";
    private static final String PARTITION_KEY = "partition";
    private static final String ASPECT_KEY = "aspect";
    private static final String AMOUNT_KEY = "amount";
    /**
     * Capacity is 2 essentia per byte of the tier's capacity.
     */
    private static final int ESSENTIA_PER_BYTE = 2;
    private static final EssentiaConversionHelper CONVERT = EssentiaConversionHelper.INSTANCE;

    private final ISaveProvider saveProvider;
    private final EnumTEssentiaStorageTypes type;
    private final NBTTagCompound tagCompound;
    /**
     * Insertion order is kept, so saving and listing follow the same stable order.
     */
    private final Map<Aspect, Long> essentia = new LinkedHashMap<>();
    private final ArrayList<Aspect> partition = new ArrayList<>();

    public HandlerAdvItemEssentiaCell(ItemStack cellStack, ISaveProvider saveProvider) {
        final EnumTEssentiaStorageTypes[] types = EnumTEssentiaStorageTypes.values();
        // Out-of-range damage is clamped to the nearest tier: damage 7 gives Type_1G and damage -1
        // gives Type_16M.
        this.type = types[MathHelper.func_76125_a(cellStack.func_77960_j(), 0, types.length - 1)];
        this.saveProvider = saveProvider;
        this.tagCompound = Platform.openNbtData(cellStack);
        final NBTTagList stored = tagCompound.func_150295_c(ESSENTIA_KEY, 10);
        for (int i = 0; i < stored.func_74745_c(); i++) {
            final NBTTagCompound entry = stored.func_150305_b(i);
            final Aspect aspect = Aspect.getAspect(entry.func_74779_i(ASPECT_KEY));
            final long amount = entry.func_74763_f(AMOUNT_KEY);
            // Unknown aspect tags and amounts of zero or less are dropped while loading.
            if (aspect != null && amount > 0) essentia.put(aspect, amount);
        }
        final NBTTagList partitioned = tagCompound.func_150295_c(PARTITION_KEY, 10);
        for (int i = 0; i < partitioned.func_74745_c(); i++) {
            final Aspect aspect = Aspect.getAspect(partitioned.func_150305_b(i).func_74779_i(ASPECT_KEY));
            // Unknown aspects are left out of the partition.
            if (aspect != null) partition.add(aspect);
        }
    }

    private static NBTTagCompound entry(Aspect aspect) {
        final NBTTagCompound entry = new NBTTagCompound();
        entry.func_74778_a(ASPECT_KEY, aspect.getTag());
        return entry;
    }

    private void saveChanges() {
        final NBTTagList stored = new NBTTagList();
        for (Map.Entry<Aspect, Long> e : essentia.entrySet()) {
            final NBTTagCompound entry = entry(e.getKey());
            entry.func_74772_a(AMOUNT_KEY, e.getValue());
            stored.func_74742_a(entry);
        }
        final NBTTagList partitioned = new NBTTagList();
        for (Aspect aspect : partition) partitioned.func_74742_a(entry(aspect));
        tagCompound.func_74782_a(ESSENTIA_KEY, stored);
        tagCompound.func_74782_a(PARTITION_KEY, partitioned);
        // The provider is notified only after both lists are written.
        if (saveProvider != null) saveProvider.saveChanges(this);
    }

    private static Aspect aspectOf(IAEFluidStack stack) {
        final Fluid fluid = stack == null ? null : stack.getFluid();
        // Any non-essentia fluid maps to a null aspect, which canAccept rejects.
        return fluid instanceof GaseousEssentia ? ((GaseousEssentia) fluid).getAssociatedAspect() : null;
    }

    @Override
    protected long getStoredAmount(IAEFluidStack stack) {
        // A null aspect finds nothing, so a non-essentia stack reads as 0.
        final Long stored = essentia.get(aspectOf(stack));
        return stored == null ? 0 : stored;
    }

    @Override
    protected void setStoredAmount(IAEFluidStack stack, long amount) {
        // An amount of 0 removes the aspect, so it stops counting as a used type.
        if (amount == 0) essentia.remove(aspectOf(stack));
        else essentia.put(aspectOf(stack), amount);
        saveChanges();
    }

    @Override
    protected long getFreeBytes() {
        // For Type_16M this is 16777216 × 2 = 33554432 minus the essentia stored.
        return getTotalBytes() * ESSENTIA_PER_BYTE - getEssentiaCount();
    }

    private long getEssentiaCount() {
        long stored = 0;
        for (long amount : essentia.values()) stored += amount;
        return stored;
    }

    @Override
    public IAEFluidStack injectItems(IAEFluidStack input, Actionable mode, BaseActionSource src) {
        if (input == null) return null;
        // A fluid amount that converts to no essentia is refused in full.
        final long amount = CONVERT.convertFluidAmountToEssentiaAmount(input.getStackSize());
        // The base logic works on a copy that is sized in essentia units.
        final IAEFluidStack rest = amount <= 0 ? null : super.injectItems(input.copy().setStackSize(amount), mode, src);
        // The essentia actually stored is the converted amount minus the rest. That is converted
        // back to fluid units and subtracted from the offer, so the leftover is in fluid units.
        final long left = input.getStackSize() - CONVERT.convertEssentiaAmountToFluidAmount(amount - (rest == null ? 0 : rest.getStackSize()));
        // Null means the whole offer was taken.
        return left <= 0 ? null : input.copy().setStackSize(left);
    }

    @Override
    public IAEFluidStack extractItems(IAEFluidStack request, Actionable mode, BaseActionSource src) {
        // The request is converted to essentia units before the base extraction.
        final IAEFluidStack taken = request == null ? null : super.extractItems(request.copy().setStackSize(CONVERT.convertFluidAmountToEssentiaAmount(request.getStackSize())), mode, src);
        // The result is rebuilt through the helper's essentia-unit factory for the aspect taken.
        // Nothing taken gives null.
        return taken == null || taken.getStackSize() <= 0 ? null : CONVERT.createAEFluidStackInEssentiaUnits(aspectOf(taken), taken.getStackSize());
    }

    @Override
    protected boolean canHoldNewType() {
        // Once 12 aspects are stored, no new aspect fits.
        return getUsedTypes() < getTotalTypes();
    }

    @Override
    public IItemList<IAEFluidStack> getAvailableItems(IItemList<IAEFluidStack> out) {
        // Each aspect is reported through the same factory that extractItems uses.
        for (Map.Entry<Aspect, Long> e : essentia.entrySet()) out.add(CONVERT.createAEFluidStackInEssentiaUnits(e.getKey(), e.getValue()));
        return out;
    }

    @Override
    public boolean isPrioritized(IAEFluidStack input) {
        // The partition never holds null, so non-essentia is never prioritised.
        return partition.contains(aspectOf(input));
    }

    @Override
    public boolean canAccept(IAEFluidStack input) {
        final Aspect aspect = aspectOf(input);
        // An empty partition accepts every aspect.
        return aspect != null && (partition.isEmpty() || partition.contains(aspect));
    }

    public boolean isCreative() {
        return false;
    }

    public long getUsedBytes() {
        // This is ceiling division: 5 essentia use 3 bytes and 0 essentia use 0 bytes.
        return (getEssentiaCount() + ESSENTIA_PER_BYTE - 1) / ESSENTIA_PER_BYTE;
    }

    public long getTotalBytes() {
        return type.capacity;
    }

    public int getUsedTypes() {
        return essentia.size();
    }

    public int getTotalTypes() {
        return type.maxStoredTypes;
    }

    public List<IAspectStack> getStoredEssentia() {
        final List<IAspectStack> stacks = new ArrayList<>();
        for (Map.Entry<Aspect, Long> e : essentia.entrySet()) stacks.add(new AspectStack(e.getKey(), e.getValue()));
        return stacks;
    }

    public boolean isPartitioned() {
        return !partition.isEmpty();
    }

    @Override
    public boolean removeAspectFromPartitionList(Aspect aspect) {
        // Removing an absent aspect changes nothing and skips the save.
        if (!partition.remove(aspect)) return false;
        saveChanges();
        return true;
    }

    @Override
    public boolean replaceAspectInPartitionList(Aspect oldAspect, Aspect newAspect) {
        final int index = partition.indexOf(oldAspect);
        // Refusing a missing old aspect, a null new one or a duplicate keeps the list free of
        // nulls and repeats.
        if (index < 0 || newAspect == null || partition.contains(newAspect)) return false;
        partition.set(index, newAspect);
        saveChanges();
        return true;
    }

    @Override
    public boolean addAspectToPartitionList(Aspect aspect) {
        if (aspect == null || partition.contains(aspect)) return false;
        partition.add(aspect);
        saveChanges();
        return true;
    }

    @Override
    public void partitionToCellContents() {
        partition.clear();
        // The partition becomes exactly the stored aspects, in map order.
        partition.addAll(essentia.keySet());
        saveChanges();
    }

    @Override
    public ArrayList<Aspect> getPartitionAspects() {
        // A copy is returned, so callers cannot change the partition without a save.
        return new ArrayList<>(partition);
    }

    @Override
    public void clearPartitioning() {
        partition.clear();
        saveChanges();
    }
}
