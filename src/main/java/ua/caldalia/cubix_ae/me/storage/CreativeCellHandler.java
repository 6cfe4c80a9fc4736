/*
 * Tells the storage system which stacks are creative cells and builds the inventory each one
 * exposes: the cobblestone cell serves the item channel, and the water and lava cells serve the
 * fluid channel. isCell picks stacks by item class. getCellInventory wraps a fresh cell inventory
 * in CustomMEInventoryHandler for the matching channel, and the other methods give fixed status,
 * drain, GUI and texture answers.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.exceptions.AppEngException;
import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.StorageChannel;
import appeng.client.texture.ExtraBlockTextures;
import appeng.core.sync.GuiBridge;
import appeng.util.Platform;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.FluidRegistry;

import ua.caldalia.cubix_ae.items.storage.ItemCreativeCobblestoneCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeLavaCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeWaterCell;

public class CreativeCellHandler implements ICellHandler {
    @Override
    public boolean isCell(ItemStack itemStack) {
        final Item i = itemStack.func_77973_b();
        // Matches by item class alone, so damage value and NBT on the stack play no part.
        return (i instanceof ItemCreativeCobblestoneCell) || (i instanceof ItemCreativeWaterCell) || (i instanceof ItemCreativeLavaCell);
    }

    @Override
    public int getStatusForCell(ItemStack itemStack, IMEInventory iMEInventory) {
        // Fixed value for every cell, whatever its inventory holds.
        return 2;
    }

    @Override
    public double cellIdleDrain(ItemStack itemStack, IMEInventory iMEInventory) {
        // Every creative cell reports this same idle drain.
        return 100.0;
    }

    @Override
    public IMEInventoryHandler<?> getCellInventory(ItemStack itemStack, ISaveProvider iSaveProvider, StorageChannel storageChannel) {
        try {
            Item item = itemStack.func_77973_b();
            // Each call builds a new inventory. A cell asked for the wrong channel, such as a
            // water cell on ITEMS, falls through to null.
            if(storageChannel == StorageChannel.ITEMS) {
                if(item instanceof ItemCreativeCobblestoneCell) {
                    return new CustomMEInventoryHandler<>(new CreativeCobblestoneCellInventory(itemStack), StorageChannel.ITEMS);
                }
            } else if(storageChannel == StorageChannel.FLUIDS) {
                if(item instanceof ItemCreativeWaterCell) {
                    return new CustomMEInventoryHandler<>(new CreativeFluidCellInventory(FluidRegistry.WATER), StorageChannel.FLUIDS);
                } else if(item instanceof ItemCreativeLavaCell) {
                    return new CustomMEInventoryHandler<>(new CreativeFluidCellInventory(FluidRegistry.LAVA), StorageChannel.FLUIDS);
                }
            }
            return null;
        } catch(AppEngException e) {
            return null;
        }
    }

    @Override
    public void openChestGui(EntityPlayer entityPlayer, IChestOrDrive iChestOrDrive, ICellHandler iCellHandler, IMEInventoryHandler iMEInventoryHandler, ItemStack itemStack, StorageChannel storageChannel) {
        // The cast requires the chest or drive to be a TileEntity. The GUI opens toward the side
        // returned by getUp.
        Platform.openGUI(entityPlayer, (TileEntity)iChestOrDrive, iChestOrDrive.getUp(), GuiBridge.GUI_ME);
    }

    /**
     * These three return the item-chest top textures for every cell, whatever its channel.
     */
    public IIcon getTopTexture_Light() {
        return ExtraBlockTextures.BlockMEChestItems_Light.getIcon();
    }

    public IIcon getTopTexture_Medium() {
        return ExtraBlockTextures.BlockMEChestItems_Medium.getIcon();
    }

    public IIcon getTopTexture_Dark() {
        return ExtraBlockTextures.BlockMEChestItems_Dark.getIcon();
    }
}
