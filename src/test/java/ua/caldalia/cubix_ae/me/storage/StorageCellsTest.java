/*
 * Tests the mod's two cell handlers on their own, with no grid: CustomStorageCellHandler for the
 * large item cells, and CreativeCellHandler for the endless cobblestone, water and lava cells.
 * They also test the names of the advanced material item. Each test builds a cell ItemStack and
 * asks the handler for an inventory on one storage channel. It then injects, extracts and reads
 * stacks back, checking leftovers, reported amounts and the status number the handler returns. The
 * contents stay with the cell stack, so a second getCellInventory call on the same stack sees what
 * the first one stored.
 */
package ua.caldalia.cubix_ae.me.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEItemStack;
import appeng.util.item.ItemList;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.Test;

import ua.caldalia.cubix_ae.items.storage.AdvancedMaterialType;
import ua.caldalia.cubix_ae.items.storage.ItemAdvancedMaterial;
import ua.caldalia.cubix_ae.items.storage.ItemAdvancedStorageCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeCobblestoneCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeLavaCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeWaterCell;

/**
 * The raw casts of getCellInventory results to typed handlers are what need the unchecked and
 * rawtypes suppressions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class StorageCellsTest {
    // Builds an AE stack from one item and sets its size as a long, so amounts above the int range
    // can be requested.
    private static IAEItemStack redstone(long n) {
        return AEItemStack.create(new ItemStack(Items.field_151137_ax, 1, 0)).setStackSize(n);
    }

    @Test
    public void bigCellsStoreUpToTheirSizeAndRefuseMore() {
        CustomStorageCellHandler cells = new CustomStorageCellHandler();
        // one type: its type bytes (8 per kB) are taken, then 8 items fill a byte; more than an int of them
        long kBytes = 1048576, room = (kBytes * 1024 - kBytes * 8) * 8;
        // With kBytes 1048576, room is (1073741824 - 8388608) * 8 = 8522825728 items.
        ItemStack cell = new ItemStack(new ItemAdvancedStorageCell(AdvancedMaterialType.Cell1G, kBytes));
        IMEInventoryHandler<IAEItemStack> inv = (IMEInventoryHandler) cells.getCellInventory(cell, null, StorageChannel.ITEMS);
        // Status is 1 for the empty cell, 3 once it is filled to the brim, and 2 after 10 items
        // are taken out.
        assertEquals(1, cells.getStatusForCell(cell, inv));
        // Injecting room + 5 stores exactly room and hands back the 5 that did not fit.
        assertEquals(5, inv.injectItems(redstone(room + 5), Actionable.MODULATE, null).getStackSize());
        assertEquals(3, cells.getStatusForCell(cell, inv));

        // A new inventory on the same stack reads the full amount back, so nothing stored above
        // the int range is lost.
        IMEInventoryHandler<IAEItemStack> again = (IMEInventoryHandler) cells.getCellInventory(cell, null, StorageChannel.ITEMS);
        assertEquals(room, again.getAvailableItems(new ItemList()).findPrecise(redstone(1)).getStackSize());
        // A simulated insert of one more item still returns a leftover, because the cell is full.
        assertNotNull(again.injectItems(redstone(1), Actionable.SIMULATE, null));
        assertEquals(10, again.extractItems(redstone(10), Actionable.MODULATE, null).getStackSize());
        assertEquals(2, cells.getStatusForCell(cell, again));
        // An item cell gives no inventory on the fluid channel.
        assertNull(cells.getCellInventory(cell, null, StorageChannel.FLUIDS));
    }

    @Test
    public void aFilledCellIsRefusedByAnotherCell() {
        CustomStorageCellHandler cells = new CustomStorageCellHandler();
        // Registering the handler lets the big cell recognise the small cell stack as a storage
        // cell when it is offered.
        AEApi.instance().registries().cell().addCellHandler(cells);
        ItemStack small = new ItemStack(new ItemAdvancedStorageCell(AdvancedMaterialType.Cell64M, 65536));
        IMEInventoryHandler<IAEItemStack> big = (IMEInventoryHandler) cells.getCellInventory(new ItemStack(new ItemAdvancedStorageCell(AdvancedMaterialType.Cell1G, 1048576)), null, StorageChannel.ITEMS);
        // The empty small cell is accepted whole, with a null leftover.
        assertNull(big.injectItems(AEItemStack.create(small), Actionable.MODULATE, null));
        ((IMEInventoryHandler) cells.getCellInventory(small, null, StorageChannel.ITEMS)).injectItems(redstone(1), Actionable.MODULATE, null);
        // Once the small cell holds one item, a new stack of it is refused, and the very same
        // object comes back as the leftover.
        IAEItemStack filled = AEItemStack.create(small);
        assertSame(filled, big.injectItems(filled, Actionable.MODULATE, null));
    }

    @Test
    public void creativeCellsSupplyWithoutEnd() {
        CreativeCellHandler cells = new CreativeCellHandler();
        IMEInventoryHandler<IAEItemStack> cobble = (IMEInventoryHandler) cells.getCellInventory(new ItemStack(new ItemCreativeCobblestoneCell()), null, StorageChannel.ITEMS);
        IAEItemStack stone = AEItemStack.create(new ItemStack(Blocks.field_150347_e, 1, 0)).setStackSize(1L << 40);
        // Three extractions of 2^40 each return the full amount, so the supply never shrinks.
        for (int i = 0; i < 3; i++) assertEquals(1L << 40, cobble.extractItems(stone.copy(), Actionable.MODULATE, null).getStackSize());
        assertNull(cobble.injectItems(stone.copy(), Actionable.MODULATE, null));
        // The listing reports 2^61 - 1 even after 3 * 2^40 has been extracted and an injection was
        // swallowed with a null leftover.
        assertEquals((1L << 61) - 1, cobble.getAvailableItems(new ItemList()).findPrecise(stone).getStackSize());

        Item[] fluidCells = {new ItemCreativeWaterCell(), new ItemCreativeLavaCell()};
        FluidStack[] fluids = {new FluidStack(FluidRegistry.WATER, 1), new FluidStack(FluidRegistry.LAVA, 1)};
        for (int i = 0; i < 2; i++) {
            IMEInventoryHandler<IAEFluidStack> inv = (IMEInventoryHandler) cells.getCellInventory(new ItemStack(fluidCells[i]), null, StorageChannel.FLUIDS);
            IAEFluidStack own = AEFluidStack.create(fluids[i]).setStackSize(1L << 40);
            for (int j = 0; j < 3; j++) assertEquals(1L << 40, inv.extractItems(own.copy(), Actionable.MODULATE, null).getStackSize());
            // Index 1 - i swaps water and lava, so each fluid cell yields nothing for the other
            // cell's fluid and gives no inventory on the item channel.
            assertNull(inv.extractItems(AEFluidStack.create(fluids[1 - i]), Actionable.MODULATE, null));
            assertNull(cells.getCellInventory(new ItemStack(fluidCells[i]), null, StorageChannel.ITEMS));
        }
    }

    @Test
    public void advancedMaterialsNameTheirTypeAndNoTypeOutOfRange() {
        ItemAdvancedMaterial material = new ItemAdvancedMaterial();
        AdvancedMaterialType[] types = AdvancedMaterialType.values();
        ItemStack last = types[types.length - 1].stack(1);
        // The last constant's stack is built on the material item, and the string func_77667_c
        // gives for it ends with that constant's name.
        assertSame(material, last.func_77973_b());
        assertTrue(material.func_77667_c(last).endsWith(types[types.length - 1].name()));
        // A damage value equal to the number of types, one past the last index, does not end with
        // the last type's name.
        assertFalse(material.func_77667_c(new ItemStack(material, 1, types.length)).endsWith(types[types.length - 1].name()));
    }
}
