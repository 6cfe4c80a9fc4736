/*
 * Connects custom storage cells to the ME storage system: cell items are recognized and wrapped as
 * item-channel inventory handlers, and later power and status queries read back from those
 * handlers, with a static fallback status for other inventories.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.ICellInventory;
import appeng.api.storage.ICellInventoryHandler;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.StorageChannel;
import appeng.client.texture.ExtraBlockTextures;
import appeng.core.sync.GuiBridge;
import appeng.util.Platform;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;

public class CustomStorageCellHandler implements ICellHandler {
    public IIcon getTopTexture_Light()
    {
        return ExtraBlockTextures.BlockMEChestItems_Light.getIcon();
    }
    public IIcon getTopTexture_Medium()
    {
        return ExtraBlockTextures.BlockMEChestItems_Medium.getIcon();
    }
    public IIcon getTopTexture_Dark()
    {
        return ExtraBlockTextures.BlockMEChestItems_Dark.getIcon();
    }
    @Override
    public double cellIdleDrain(ItemStack itemStack, IMEInventory imeInventory)
    {
        // Assumes the inventory passed in is an ICellInventoryHandler; any other type fails the
        // cast with a ClassCastException.
        ICellInventory cellInv = ((ICellInventoryHandler)imeInventory).getCellInv();
        return cellInv.getIdleDrain();
    }

    public boolean isCell(ItemStack stack) {
        return CustomCellInventory.isCell(stack);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IMEInventoryHandler<?> getCellInventory(ItemStack stack, ISaveProvider saveProvider, StorageChannel channel) {
        // Only the item channel is supported; for any other channel null is returned instead of a
        // handler.
        if (channel == StorageChannel.ITEMS) {
            return (IMEInventoryHandler) CustomCellInventory.getCell(stack, saveProvider);
        }

        return null;
    }
    /**
     * Single-slot holder for the status reported when the inventory is not a
     * CustomCellInventoryHandler, filled once by the static initializer.
     */
    private static int[] defaultStatus;

    public void openChestGui(final EntityPlayer entityPlayer, final IChestOrDrive chestOrDrive, final ICellHandler cellHandler, final IMEInventoryHandler imeInventoryHandler, final ItemStack itemStack, final StorageChannel storageChannel) {
        // Only the player and the chest are used: the chest must be a TileEntity for the cast to
        // succeed, and the GUI opens on its up-facing side.
        Platform.openGUI(entityPlayer, (TileEntity) chestOrDrive, chestOrDrive.getUp(), GuiBridge.GUI_ME);
    }

    private static void initDefaultStatus() {
        // evaluates to 0
        (CustomStorageCellHandler.defaultStatus = new int[1])[0] = ((" ".length() ^ (0x62 ^ 0x49)) & (0x6B ^ 0x35 ^ (0x23 ^ 0x57) ^ -" ".length()));
    }

    @Override
    public int getStatusForCell(ItemStack itemStack, IMEInventory imeInventory) {
        final boolean b = imeInventory instanceof CustomCellInventoryHandler;
        int n = defaultStatus[0];
        if (b) {
            final CustomCellInventoryHandler cellInventoryHandler = (CustomCellInventoryHandler) imeInventory;
            n = cellInventoryHandler.getStatusForCell();
        }
        return n;
    }

    static {
        // Runs at class initialization, so defaultStatus is set before any getStatusForCell call
        // reads it.
        initDefaultStatus();
    }
}
