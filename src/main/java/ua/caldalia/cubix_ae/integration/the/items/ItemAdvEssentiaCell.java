/*
 * Defines an essentia storage cell item whose tier comes from the stack's damage value, used as an
 * ordinal into EnumTEssentiaStorageTypes for capacity, type limit, idle drain, rarity, name suffix
 * and icon. A static block fills a table of small integer constants and then a table of format
 * strings that the tooltip, name and icon methods read. Cell contents are reached through
 * HandlerAdvItemEssentiaCell, which getCellInventory creates only for the FLUIDS channel; the
 * tooltip, status and other-use paths obtain that handler from the AE cell registry and check its
 * type before reading bytes, types and stored essentia.
 */
package ua.caldalia.cubix_ae.integration.the.items;

import appeng.api.AEApi;
import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.implementations.tiles.IMEChest;
import appeng.api.networking.security.PlayerSource;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.IStorageMonitorable;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.core.localization.GuiText;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.input.Keyboard;

import thaumicenergistics.api.storage.IAspectStack;
import thaumicenergistics.client.textures.BlockTextureManager;
import thaumicenergistics.common.ThEGuiHandler;
import thaumicenergistics.common.items.ItemEnum;
import thaumicenergistics.common.items.ItemEssentiaCell;
import thaumicenergistics.common.registries.ThEStrings;
import thaumicenergistics.common.storage.AspectStackComparator;

public class ItemAdvEssentiaCell extends ItemEssentiaCell {

    /**
     * One icon per storage type, indexed by ordinal; filled by func_94581_a and read by
     * func_77617_a, so registration must happen before any icon lookup.
     */
    private IIcon icons[];
    /**
     * Status codes set in the static block: missing 0, has room 1, types full 2, full 3, matching
     * what getStatusForCell returns.
     */
    private static final int CELL_STATUS_TYPES_FULL;
    private static final int CELL_STATUS_FULL;
    private static final int CELL_STATUS_HAS_ROOM;
    private static final int CELL_STATUS_MISSING;

    @SideOnly(value = Side.CLIENT)
    public IIcon getTopTexture_Light() {
        // Texture index 2 of the essentia terminal set; the medium and dark variants below use
        // indices 1 and 0.
        int textureIndex = ItemAdvEssentiaCell.intConstants[3];
        BlockTextureManager terminalTextures = BlockTextureManager.ESSENTIA_TERMINAL;
        return terminalTextures.getTextures()[textureIndex];
    }

    @SideOnly(value = Side.CLIENT)
    public IIcon getTopTexture_Medium() {
        int textureIndex = ItemAdvEssentiaCell.intConstants[0];
        BlockTextureManager terminalTextures = BlockTextureManager.ESSENTIA_TERMINAL;
        return terminalTextures.getTextures()[textureIndex];
    }

    @SideOnly(value = Side.CLIENT)
    public IIcon getTopTexture_Dark() {
        int textureIndex = ItemAdvEssentiaCell.intConstants[1];
        BlockTextureManager terminalTextures = BlockTextureManager.ESSENTIA_TERMINAL;
        return terminalTextures.getTextures()[textureIndex];
    }

    private static String[] formatStrings;
    private static int[] intConstants;

    // Indices 5 and 6 are the left and right shift key codes, 7 is the GUI id
    private static void initIntConstants() {
        // Besides the indices noted above, slot 0 holds 1, slot 1 holds 0, slot 2 holds 4 (the
        // size of the format-string and argument arrays), slots 3 and 4 hold 2 and 3, and slot 8
        // holds 8 (the key length passed to Arrays.copyOf).
        intConstants = new int[9];
        ItemAdvEssentiaCell.intConstants[0] = 1;
        // 0x39 ^ 0x11 is 0x28 and 0xEB ^ 0xC3 is also 0x28, so 0x28 & ~0x28 gives 0; this slot
        // serves as the zero start index throughout.
        ItemAdvEssentiaCell.intConstants[1] = (0x39 ^ 0x11) & ~(0xEB ^ 0xC3);
        ItemAdvEssentiaCell.intConstants[2] = 4;
        ItemAdvEssentiaCell.intConstants[3] = 2;
        ItemAdvEssentiaCell.intConstants[4] = 3;
        ItemAdvEssentiaCell.intConstants[5] = 42;
        ItemAdvEssentiaCell.intConstants[6] = 54;
        ItemAdvEssentiaCell.intConstants[7] = 10;
        ItemAdvEssentiaCell.intConstants[8] = 8;
    }

    static {
        // The integer table must be filled first, because initFormatStrings sizes and indexes its
        // array with these values.
        ItemAdvEssentiaCell.initIntConstants();
        ItemAdvEssentiaCell.initFormatStrings();
        CELL_STATUS_TYPES_FULL = ItemAdvEssentiaCell.intConstants[3];
        CELL_STATUS_FULL = ItemAdvEssentiaCell.intConstants[4];
        CELL_STATUS_MISSING = ItemAdvEssentiaCell.intConstants[1];
        CELL_STATUS_HAS_ROOM = ItemAdvEssentiaCell.intConstants[0];
    }

    public ItemAdvEssentiaCell() {
        // 1 != 0 passes true.
        this.func_77627_a(ItemAdvEssentiaCell.intConstants[0] != 0);
    }

    /**
     * Checks run in a fixed order: no inventory gives 0, a creative handler gives 2, full bytes
     * give 3, all type slots used gives 2, anything else gives 1. Bytes are tested before types,
     * so a cell that is full on both counts reports 3. A non-null inventory must be a
     * HandlerAdvItemEssentiaCell or the cast throws.
     */
    public int getStatusForCell(ItemStack cellStack, IMEInventory inventory) {
        int status;
        if (inventory == null) {
            status = ItemAdvEssentiaCell.intConstants[1];
        } else {
            HandlerAdvItemEssentiaCell cellHandler = (HandlerAdvItemEssentiaCell) inventory;
            if (cellHandler.isCreative()) {
                status = ItemAdvEssentiaCell.intConstants[3];
            } else if (cellHandler.getUsedBytes() == cellHandler.getTotalBytes()) {
                status = ItemAdvEssentiaCell.intConstants[4];
            } else if (cellHandler.getUsedTypes() == cellHandler.getTotalTypes()) {
                status = ItemAdvEssentiaCell.intConstants[3];
            } else {
                status = ItemAdvEssentiaCell.intConstants[0];
            }
        }

        return status;
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Nothing changes unless this player check on func_70093_af passes.
        if (!player.func_70093_af()) {
            return stack;
        }
        // The registry may return null or a handler of another kind; the instanceof test below
        // rejects both.
        IMEInventoryHandler<IAEFluidStack> inventoryHandler = AEApi.instance().registries().cell().getCellInventory(stack, null, StorageChannel.FLUIDS);
        if (!(inventoryHandler instanceof HandlerAdvItemEssentiaCell)) {
            return stack;
        }
        HandlerAdvItemEssentiaCell cellHandler = (HandlerAdvItemEssentiaCell) inventoryHandler;
        // Only an empty cell (zero used bytes) is converted, and only when func_70441_a accepts a
        // storage casing stack into the player's field_71071_by. The result is the component of
        // this cell's tier, obtained with argument 1; otherwise the stack is returned unchanged.
        return cellHandler.getUsedBytes() == 0L && player.field_71071_by.func_70441_a(ItemEnum.STORAGE_CASING.getStack()) ? EnumTEssentiaStorageTypes.values()[stack.func_77960_j()].getComponent(ItemAdvEssentiaCell.intConstants[0]) : stack;
    }

    private void addContentsToCellDescription(HandlerAdvItemEssentiaCell cellHandler, List lines, EntityPlayer player) {
        List<IAspectStack> storedEssentia = cellHandler.getStoredEssentia();
        // Sorts the list returned by the handler in place, so the lines appear in comparator
        // order.
        Collections.sort(storedEssentia, new AspectStackComparator());
        Iterator iterator = storedEssentia.iterator();
        while (iterator.hasNext()) {
            IAspectStack aspectStack = (IAspectStack) iterator.next();
            if (aspectStack == null) {
                continue;
            }

            String chatColor = aspectStack.getChatColor();
            String format = ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[1]];
            // Four arguments in this order: aspect chat colour, aspect name for this player, white
            // formatting, stack size.
            Object[] formatArgs = new Object[ItemAdvEssentiaCell.intConstants[2]];
            formatArgs[ItemAdvEssentiaCell.intConstants[1]] = chatColor;
            formatArgs[ItemAdvEssentiaCell.intConstants[0]] = aspectStack.getAspectName(player);
            formatArgs[ItemAdvEssentiaCell.intConstants[3]] = EnumChatFormatting.WHITE;
            formatArgs[ItemAdvEssentiaCell.intConstants[4]] = aspectStack.getStackSize();
            String line = String.format(format, formatArgs);
            lines.add(line);
        }
    }

    public int maxStorage(ItemStack cellStack) {
        // The damage value is used directly as the ordinal here and in the next two methods, so it
        // must be a valid index into EnumTEssentiaStorageTypes.
        return EnumTEssentiaStorageTypes.values()[cellStack.func_77960_j()].capacity;
    }

    public double cellIdleDrain(ItemStack cellStack, IMEInventory inventory) {
        return EnumTEssentiaStorageTypes.values()[cellStack.func_77960_j()].idleAEPowerDrain;
    }

    public int maxTypes(ItemStack cellStack) {
        return EnumTEssentiaStorageTypes.values()[cellStack.func_77960_j()].maxStoredTypes;
    }

    public void func_94581_a(IIconRegister iconRegister) {
        // Each icon name is formatStrings[3] followed by the type's suffix, registered in ordinal
        // order.
        this.icons = new IIcon[EnumTEssentiaStorageTypes.values().length];
        int index = ItemAdvEssentiaCell.intConstants[1];
        while (index < this.icons.length) {
            String iconName = String.valueOf(new StringBuilder().append(ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[4]]).append(EnumTEssentiaStorageTypes.values()[index].suffix));
            this.icons[index] = iconRegister.func_94245_a(iconName);
            ++index;
        }
    }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        // Returns without adding lines when no matching handler exists.
        IMEInventoryHandler<IAEFluidStack> inventoryHandler = AEApi.instance().registries().cell().getCellInventory(stack, null, StorageChannel.FLUIDS);
        if (!(inventoryHandler instanceof HandlerAdvItemEssentiaCell)) {
            return;
        }
        HandlerAdvItemEssentiaCell cellHandler = (HandlerAdvItemEssentiaCell) inventoryHandler;
        String bytesFormat = ThEStrings.Tooltip_CellBytes.getLocalized();
        // Both arrays hold two values, used then total, for the localized bytes and types formats.
        Object[] bytesArgs = new Object[ItemAdvEssentiaCell.intConstants[3]];
        bytesArgs[ItemAdvEssentiaCell.intConstants[1]] = cellHandler.getUsedBytes();
        bytesArgs[ItemAdvEssentiaCell.intConstants[0]] = cellHandler.getTotalBytes();
        String bytesLine = String.format(bytesFormat, bytesArgs);
        String typesFormat = ThEStrings.Tooltip_CellTypes.getLocalized();
        Object[] typesArgs = new Object[ItemAdvEssentiaCell.intConstants[3]];
        typesArgs[ItemAdvEssentiaCell.intConstants[1]] = cellHandler.getUsedTypes();
        typesArgs[ItemAdvEssentiaCell.intConstants[0]] = cellHandler.getTotalTypes();
        String typesLine = String.format(typesFormat, typesArgs);
        lines.add(bytesLine);
        lines.add(typesLine);
        if (cellHandler.isPartitioned()) {
            lines.add(GuiText.Partitioned.getLocal());
        }

        // An empty cell stops after the usage lines and the partition marker; no contents hint is
        // added.
        if (cellHandler.getUsedTypes() <= 0) {
            return;
        }

        // Contents are listed only while a shift key is held
        if (!Keyboard.isKeyDown(ItemAdvEssentiaCell.intConstants[5]) && !Keyboard.isKeyDown(ItemAdvEssentiaCell.intConstants[6])) {
            // Without shift, a single white italic hint line replaces the contents list.
            lines.add(String.valueOf(new StringBuilder().append(EnumChatFormatting.WHITE.toString()).append(EnumChatFormatting.ITALIC).append(ThEStrings.Tooltip_ItemStackDetails.getLocalized())));
            return;
        }

        this.addContentsToCellDescription(cellHandler, lines, player);
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        // Passes the damage value with 0 and the last ordinal as the other two arguments to
        // MathHelper.func_76125_a before indexing; the name and icon methods below use the same
        // call.
        return EnumTEssentiaStorageTypes.values()[MathHelper.func_76125_a(stack.func_77960_j(), ItemAdvEssentiaCell.intConstants[1], EnumTEssentiaStorageTypes.values().length - ItemAdvEssentiaCell.intConstants[0])].rarity;
    }

    public void func_150895_a(Item item, CreativeTabs tab, List items) {
        // Adds one cell stack per storage type, in enum order.
        EnumTEssentiaStorageTypes[] types = EnumTEssentiaStorageTypes.values();
        int count = types.length;
        int index = ItemAdvEssentiaCell.intConstants[1];
        while (index < count) {
            items.add(types[index].getCell());
            ++index;
        }
    }

    public IMEInventoryHandler getCellInventory(ItemStack cellStack, ISaveProvider saveProvider, StorageChannel channel) {
        // Returns null for any channel other than FLUIDS or any stack whose item is not an
        // ItemAdvEssentiaCell.
        return channel == StorageChannel.FLUIDS && cellStack.func_77973_b() instanceof ItemAdvEssentiaCell ? new HandlerAdvItemEssentiaCell(cellStack, saveProvider) : null;
    }

    public boolean isCell(ItemStack stack) {
        // Selects 1 when the stack's item is this instance and 0 otherwise; masking with 1 then
        // yields true only for this item.
        return ((stack.func_77973_b() == this ? ItemAdvEssentiaCell.intConstants[0] : ItemAdvEssentiaCell.intConstants[1]) & 0x1) != 0;
    }

    @Override
    public String func_77658_a() {
        return ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[0]];
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Builds func_77658_a's result, then formatStrings[2], then the tier's cellName.
        return String.valueOf(new StringBuilder().append(this.func_77658_a()).append(ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[3]]).append(EnumTEssentiaStorageTypes.values()[MathHelper.func_76125_a(stack.func_77960_j(), ItemAdvEssentiaCell.intConstants[1], EnumTEssentiaStorageTypes.values().length - ItemAdvEssentiaCell.intConstants[0])].cellName));
    }

    public IIcon func_77617_a(int damage) {
        return this.icons[MathHelper.func_76125_a(damage, ItemAdvEssentiaCell.intConstants[1], EnumTEssentiaStorageTypes.values().length - ItemAdvEssentiaCell.intConstants[0])];
    }

    // Decodes a Base64 string with a cipher keyed by the digest of the given key
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(ItemAdvEssentiaCell.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including key or cipher setup, returns null after printing the stack
            // trace.
            e.printStackTrace();
            return null;
        }
    }

    public void openChestGui(EntityPlayer player, IChestOrDrive chest, ICellHandler cellHandler, IMEInventoryHandler inventory, ItemStack cellStack, StorageChannel channel) {
        // Proceeds only for the fluid channel, a non-null chest and a non-null monitorable; each
        // failed check returns silently.
        if (channel != StorageChannel.FLUIDS) {
            return;
        }
        if (chest == null) {
            return;
        }
        // The chest must also be an IMEChest and, below, a TileEntity, or the casts throw.
        IStorageMonitorable monitorable = ((IMEChest) chest).getMonitorable(ForgeDirection.UNKNOWN, new PlayerSource(player, chest));
        if (monitorable == null) {
            return;
        }

        TileEntity tile = (TileEntity) chest;
        // Opens GUI id 10 with the tile's func_145831_w() result and its field_145851_c,
        // field_145848_d and field_145849_e values.
        ThEGuiHandler.launchGui(ItemAdvEssentiaCell.intConstants[7], player, tile.func_145831_w(), tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
    }

    private static boolean isLessThan(int first, int second) {
        // Plain strict comparison, used as the loop condition in xorDecode.
        return first < second ? true : false;
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read back as UTF-8 text before XOR, so the loop works on chars, not
        // raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ItemAdvEssentiaCell.intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = ItemAdvEssentiaCell.intConstants[1];
        while (ItemAdvEssentiaCell.isLessThan(index, length)) {
            char current = chars[index];
            // The key repeats: with a two-character key, text index 2 uses key char 0 again. The
            // key must be non-empty whenever the decoded text is, because the modulo by its length
            // would otherwise divide by zero.
            char decoded = (char) (current ^ keyChars[keyIndex % keyChars.length]);
            builder.append(decoded);
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    // Decodes a Base64 string with DES keyed by the truncated digest of the given key
    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to 8 bytes to form the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ItemAdvEssentiaCell.intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ItemAdvEssentiaCell.intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initFormatStrings() {
        // Four slots: 0 is the contents-line format, 1 is the name returned by func_77658_a, 2 is
        // the separator before the tier name, and 3 is the icon name prefix. Each slot is null if
        // its decoder fails.
        ItemAdvEssentiaCell.formatStrings = new String[ItemAdvEssentiaCell.intConstants[2]];
        ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[1]] = ItemAdvEssentiaCell.decryptDes("", "");
        ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[0]] = ItemAdvEssentiaCell.xorDecode("", "");
        ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[3]] = ItemAdvEssentiaCell.decryptDes("", "");
        ItemAdvEssentiaCell.formatStrings[ItemAdvEssentiaCell.intConstants[4]] = ItemAdvEssentiaCell.decryptWithDigestKey("", "");
    }
}
