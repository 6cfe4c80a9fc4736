/*
 * Tests the mod's crafting machines on a MachineGrid: chargers, growers, inscribers, molecular
 * assemblers, big assemblers and the neutron compressor. Each test registers any recipes it needs
 * in the global AE or Avaritia registries and joins the machine to a grid. It then reads the
 * patterns the grid offers, pushes work, ticks and counts network items. The expected capacities
 * are read from CubixAEConfig, so changing those settings changes what the tests expect.
 */
package ua.caldalia.cubix_ae.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.definitions.IMaterials;
import appeng.api.features.IInscriberRecipe;
import appeng.api.features.InscriberProcessType;
import appeng.api.implementations.ICraftingPatternItem;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.storage.data.IAEItemStack;
import appeng.util.item.AEItemStack;

import com.google.common.base.Optional;

import fox.spiteful.avaritia.crafting.CompressorManager;
import fox.spiteful.avaritia.crafting.CompressorRecipe;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.Test;

import ua.caldalia.cubix_ae.CubixAEConfig;
import ua.caldalia.cubix_ae.items.ItemBigPattern;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

public class CraftingMachinesTest {
    /**
     * Shared handle to AE's material definitions, used to build the certus and fluix stacks.
     */
    private static final IMaterials M = AEApi.instance().definitions().materials();

    private static ItemStack stack(Item item, int size) {
        return new ItemStack(item, size, 0);
    }

    @Test
    public void chargersChargeCertusUpToTheirCount() {
        ItemStack charged = M.certusQuartzCrystalCharged().maybeStack(1).get();
        new MachineGrid().checkCrafts(new TileAECharger(), charged, 1, CubixAEConfig.chargerCraftCount);
    }

    @Test
    public void growersGrowCrystalsUpToTheirCount() {
        ItemStack fluix = M.fluixCrystal().maybeStack(1).get();
        MachineGrid g = new MachineGrid();
        g.checkCrafts(new TileUltimateAEGrower(), fluix, 2, CubixAEConfig.ultimateGrowerCraftCount);
        // The grid offers exactly one pattern that produces purified certus.
        assertEquals(1, g.crafting().getCraftingFor(AEItemStack.create(M.purifiedCertusQuartzCrystal().maybeStack(1).get()), null, 0, g.world).size());
    }

    @Test
    public void inscribersPressEveryInscriberRecipe() {
        // Each stack uses its own new Item, so no other registered recipe can match them.
        final ItemStack press = stack(new Item(), 1), silicon = stack(new Item(), 1), printed = stack(new Item(), 1);
        // A press recipe with a top press, no bottom and one silicon input.
        AEApi.instance().registries().inscriber().getRecipes().add(new IInscriberRecipe() {
            public List<ItemStack> getInputs() { return Arrays.asList(silicon); }
            public ItemStack getOutput() { return printed; }
            public Optional<ItemStack> getTopOptional() { return Optional.of(press); }
            public Optional<ItemStack> getBottomOptional() { return Optional.absent(); }
            public InscriberProcessType getProcessType() { return InscriberProcessType.Press; }
        });
        MachineGrid g = new MachineGrid();
        g.checkCrafts(new TileAEInscriber(), printed, 1, CubixAEConfig.inscriberCraftCount);
        // The printed pattern has 2 inputs, which matches the top press plus the single silicon
        // input.
        assertEquals(2, g.patternFor(printed).getInputs().length);
    }

    /** An encoded crafting pattern as AE2's pattern item gives it: 1 log makes 4 planks. */
    static class PatternItem extends Item implements ICraftingPatternItem {
        final IAEItemStack log = AEItemStack.create(stack(new Item(), 1));
        final IAEItemStack planks = AEItemStack.create(stack(new Item(), 4));
        final ICraftingPatternDetails details = new ICraftingPatternDetails() {
            // The pattern has no backing stack; every slot accepts any item, and substitution is
            // off.
            public ItemStack getPattern() { return null; }
            public boolean isValidItemForSlot(int slot, ItemStack is, World w) { return true; }
            public boolean isCraftable() { return true; }
            public IAEItemStack[] getInputs() { return new IAEItemStack[] {log}; }
            public IAEItemStack[] getCondensedInputs() { return getInputs(); }
            public IAEItemStack[] getCondensedOutputs() { return getOutputs(); }
            public IAEItemStack[] getOutputs() { return new IAEItemStack[] {planks}; }
            public boolean canSubstitute() { return false; }
            // Ignores the table and always yields the 4 planks.
            public ItemStack getOutput(InventoryCrafting inv, World w) { return planks.getItemStack(); }
            public int getPriority() { return 0; }
            public void setPriority(int p) { }
        };

        public ICraftingPatternDetails getPatternForItem(ItemStack is, World w) {
            return details;
        }
    }

    @Test
    public void molecularAssemblersCraftPushedPatternsInBulk() {
        MachineGrid g = new MachineGrid();
        TileChangedMolecularAssembler ma = g.join(new TileAdvancedMolecularAssembler());
        g.power(1);
        PatternItem item = new PatternItem();
        // The advanced assembler has 18 slots, and the pattern goes in slot 5.
        assertEquals(18, ma.func_70302_i_());
        ma.getInternalInventory().func_70299_a(5, stack(item, 1));
        // Each craft takes 1 log, so 100 logs cover every push below only while
        // advancedMolecularAssemblerCraftCount is at most 100.
        g.add(item.log.getItemStack(), 100);
        ICraftingPatternDetails pattern = g.patternFor(item.planks.getItemStack());
        InventoryCrafting table = new InventoryCrafting(null, 3, 3);
        long count = CubixAEConfig.advancedMolecularAssemblerCraftCount;
        // Exactly count pushes of the empty 3x3 table are accepted, and the next one is refused.
        for (long i = 0; i < count; i++) assertTrue(g.crafting().pushPattern(pattern, table));
        assertFalse(g.crafting().pushPattern(pattern, table));
        // One tick finishes every pushed craft, giving 4 planks each, and leaves the assembler
        // idle.
        g.tick(1);
        assertEquals(4 * count, g.count(item.planks.getItemStack()));
        assertFalse(ma.isBusy());
        ma.getInternalInventory().func_70299_a(5, null);
        // With slot 5 emptied, the grid no longer offers planks.
        assertTrue(g.crafting().getCraftingFor(item.planks, null, 0, g.world).isEmpty());
    }

    @Test
    public void bigAssemblersReadNoBigPatternUnderTheHiddenKeys() {
        // the encoder's NBT keys are hidden: a big pattern reads back as none, so nothing is taken, offered or crafted
        if (CommonProxy.ITEM_BIG_PATTERN == null) CommonProxy.ITEM_BIG_PATTERN = new ItemBigPattern();
        ItemStack ingot = stack(new Item(), 1);
        TileBigMolecularAssembler big = new TileBigMolecularAssembler();
        // A big pattern goes in slot 82 and an ingot in slot 0. Slot 1 then refuses the ingot, the
        // tick asks to sleep and progress stays 0.
        big.getInternalInventory().func_70299_a(82, new ItemStack(CommonProxy.ITEM_BIG_PATTERN));
        big.getInternalInventory().func_70299_a(0, ingot);
        assertFalse(big.func_94041_b(1, ingot));
        assertEquals(TickRateModulation.SLEEP, big.tickingRequest(null, 1));
        assertEquals(0, big.getProgress());

        MachineGrid g = new MachineGrid();
        // join hands the hybrid back as a TileAdvancedBigMolecularAssembler. A big pattern in slot
        // 35 adds no crafting, yet the cap still reads hybridBigMolecularAssemblerCraftCount.
        TileAdvancedBigMolecularAssembler adv = g.join(new TileHybridBigMolecularAssembler());
        adv.getPatternInventory().func_70299_a(35, new ItemStack(CommonProxy.ITEM_BIG_PATTERN));
        assertTrue(adv.getCraftingList().isEmpty());
        assertEquals(CubixAEConfig.hybridBigMolecularAssemblerCraftCount, adv.getMaxCount());
    }

    @Test
    public void neutronCompressorOffersItsPatternAndOutputs() throws Exception {
        ItemStack dust = stack(new Item(), 1), singularity = stack(new Item(), 1);
        // 300 dust compress into one singularity, so the offered pattern asks for 300 dust.
        CompressorManager.getRecipes().add(new CompressorRecipe(singularity, 300, dust));
        MachineGrid g = new MachineGrid();
        g.join(new TileAutoNeutronCompressor());
        g.power(1);
        assertEquals(300, g.patternFor(singularity).getInputs()[0].getStackSize());
        g.add(dust, 700);
        // Ordering 2 singularities from 700 dust uses 2 * 300 = 600, so 100 dust is left after 5
        // ticks.
        g.order(singularity, 2);
        g.tick(5);
        assertEquals(2, g.count(singularity));
        assertEquals(100, g.count(dust));
    }
}
