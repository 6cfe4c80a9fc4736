/*
 * Container for a big pattern terminal, used on both server and client. It lays out an 81-cell
 * (9x9) fake crafting grid, a crafting-result slot, three processing output slots, blank and
 * encoded pattern slots and the player inventory, and on encode it writes the grid and outputs
 * into pattern NBT. Crafting-mode results come from Avaritia's extreme crafting manager; they are
 * cached in the one-slot cOut inventory and recomputed whenever slot contents change.
 * craftOrGetItem serves a requested item from ME network storage, or else pulls the ingredients of
 * the grid's recipe from the network and crafts it. Integer and string values come from two static
 * tables that the static block fills, integers first, before any instance exists.
 */
package ua.caldalia.cubix_ae.container;

import appeng.api.config.Actionable;
import appeng.api.networking.security.MachineSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.container.ContainerNull;
import appeng.container.guisync.GuiSync;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.container.slot.AppEngSlot;
import appeng.container.slot.IOptionalSlotHost;
import appeng.container.slot.OptionalSlotFake;
import appeng.container.slot.SlotFakeCraftingMatrix;
import appeng.container.slot.SlotPatternOutputs;
import appeng.container.slot.SlotPatternTerm;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;
import appeng.container.slot.SlotRestrictedInput;
import appeng.core.sync.packets.PacketPatternSlot;
import appeng.helpers.IContainerCraftingPacket;
import appeng.items.storage.ItemViewCell;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.InventoryAdaptor;
import appeng.util.Platform;
import appeng.util.inv.AdaptorPlayerHand;
import appeng.util.item.AEItemStack;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.ForgeDirection;

import ua.caldalia.cubix_ae.api.INeiRecipeSetListener;
import ua.caldalia.cubix_ae.container.slots.SlotRestricted;
import ua.caldalia.cubix_ae.parts.PartBigPatternTerminal;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.util.PlayerCooldownManager;
import ua.caldalia.cubix_ae.util.RecipeUtil;

/**
 * Hosts optional slots so that isSlotEnabled can show group 1 or group 2, and listens for NEI
 * recipes so that recipeSet can fill the grid.
 */
public class ContainerBigPatternTerminal extends ContainerMEMonitorable implements IOptionalSlotHost, IAEAppEngInventory, INeiRecipeSetListener, IContainerCraftingPacket {
    // lookup table for the integer values used throughout this class
    private static int[] CONSTANTS;
    /**
     * Static, so one cooldown table is shared by every open terminal container; it is built with
     * 10L in the static block and is read only by the crafting fallback of craftOrGetItem.
     */
    private static final PlayerCooldownManager cooldownManager;
    /**
     * Synced to the client under id 96; on the server func_75142_b overwrites it from the part's
     * substitution setting, and encode stores it in the pattern.
     */
    @GuiSync(96)
    public boolean substitute;
    // lookup table for the string values used throughout this class
    private static String[] STRINGS;
    /**
     * Synced under id 97; it starts true in the constructor, and on the server func_75142_b copies
     * it from the part's crafting-recipe flag before the slots are repositioned.
     */
    @GuiSync(97)
    public boolean craftingMode;
    /**
     * The 81 cells of the 9x9 grid, indexed column + row * 9, backed by the part's crafting
     * inventory.
     */
    private final SlotFakeCraftingMatrix[] craftingSlots;
    private final SlotPatternTerm craftSlot;
    private final SlotRestricted patternSlotIN;
    private final PartBigPatternTerminal patternTerminal;
    private final IInventory crafting;
    /**
     * One-slot cache of the current extreme-crafting result. getAndUpdateOutput writes slot 0, and
     * the craft slot and the SlotCrafting in craftOrGetItem are given this inventory. Its
     * initializer reads CONSTANTS, which class initialization has filled before any constructor
     * runs.
     */
    private final AppEngInternalInventory cOut = new AppEngInternalInventory(null, CONSTANTS[1]);
    private final SlotRestricted patternSlotOUT;
    /**
     * Three processing-mode output slots, shown only outside crafting mode.
     */
    private final OptionalSlotFake[] outputSlots;

    private void setCraftingMode(final boolean craftingMode) {
        this.craftingMode = craftingMode;
    }

    public boolean isCraftingMode() {
        return this.craftingMode;
    }

    public void saveChanges() {
    }

    /**
     * After the flip, a sync and a fresh recipe lookup follow, so the client gets both the flag
     * and the result.
     */
    public void toggleSubstitute() {
        this.substitute = !this.substitute;
        this.func_75142_b();
        this.getAndUpdateOutput();
    }

    /**
     * Each single-slot update re-runs the recipe lookup so that cOut follows the grid contents.
     */
    @Override
    public void func_75141_a(final int slotIndex, final ItemStack itemStack) {
        super.func_75141_a(slotIndex, itemStack);
        this.getAndUpdateOutput();
    }

    /**
     * Returns all 81 cells in grid order with nulls kept in place, or null when every cell is
     * empty. For example, one item in cell 40 gives an 81-slot array with only index 40 set.
     */
    private ItemStack[] getInputs() {
        final ItemStack[] array = new ItemStack[CONSTANTS[2]];
        // Starts false (0 != 0) and turns true on the first non-empty cell.
        boolean hasValue = CONSTANTS[0] != 0;
        for (int i = CONSTANTS[0]; i < this.craftingSlots.length; ++i) {
            array[i] = this.craftingSlots[i].func_75211_c();
            if (array[i] != null) {
                hasValue = (CONSTANTS[1] != 0);
            }
        }
        return hasValue ? array : null;
    }

    /**
     * Base64-decodes the input and reads the bytes as UTF-8. It then XORs each character with the
     * key character at the same position modulo the key length, so a 3-character key repeats every
     * 3 characters.
     */
    private static String decodeXorBase64(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int k = CONSTANTS[0];
        for (final char c : encoded.toCharArray()) {
            sb.append((char) (c ^ charArray[k % charArray.length]));
            ++k;
        }
        return String.valueOf(sb);
    }

    /**
     * Hashes the key with a MessageDigest, uses the digest bytes as the secret key, and decrypts
     * the Base64-decoded input in mode 2 (Cipher.DECRYPT_MODE). Any failure prints the stack trace
     * and yields null, so the matching STRINGS entry becomes null.
     */
    private static String decryptWithCipher(final String encrypted, final String key) {
        try {
            final SecretKeySpec key2 = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(CONSTANTS[4], key2);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the grid and outputs onto the pattern in the output slot. If that slot is empty, one
     * blank pattern is first moved there from the input slot. Nothing happens unless both the grid
     * and the outputs hold something.
     */
    public void encode() {
        ItemStack patternStack = this.patternSlotOUT.func_75211_c();
        final ItemStack[] inputs = this.getInputs();
        final ItemStack[] outputs = this.getOutputs();
        if (inputs == null || outputs == null) {
            return;
        }
        // An occupied output slot must pass isPattern; its stack then gets the new tag in place,
        // and no blank is taken from the input slot.
        if (patternStack != null && !this.isPattern(patternStack)) {
            return;
        }
        if (patternStack == null) {
            patternStack = this.patternSlotIN.func_75211_c();
            // isPattern is false for null, so an empty input slot stops the encode here.
            if (!this.isPattern(patternStack)) {
                return;
            }
            // itemStack is the same object as the input slot's stack, so the decrement changes the
            // slot directly. For example, 3 blanks become 2, while a single blank drops to 0 and
            // the slot is emptied.
            final ItemStack itemStack = patternStack;
            itemStack.field_77994_a -= CONSTANTS[1];
            if (patternStack.field_77994_a == 0) {
                this.patternSlotIN.func_75215_d(null);
            }
            // A fresh encoded pattern with stack size 1 takes the place of the consumed blank in
            // the output slot.
            patternStack = new ItemStack(CommonProxy.ITEM_BIG_PATTERN);
            this.patternSlotOUT.func_75215_d(patternStack);
        }
        final NBTTagCompound nbtTagCompound = new NBTTagCompound();
        final NBTTagList list = new NBTTagList();
        final NBTTagList list2 = new NBTTagList();
        final ItemStack[] array = inputs;
        // All 81 inputs are written, with empty cells as empty compounds, so list position i keeps
        // matching grid cell i.
        for (int length = array.length, i = CONSTANTS[0]; i < length; ++i) {
            final ItemStack itemStack2 = array[i];
            list.func_74742_a(this.createItemTag(itemStack2));
        }
        final ItemStack[] array2 = outputs;
        for (int length2 = array2.length, j = CONSTANTS[0]; j < length2; ++j) {
            list2.func_74742_a(this.createItemTag(array2[j]));
        }
        // This compound replaces any previous tag on the pattern as a whole: input list, output
        // list, crafting flag and substitution flag, under the names in STRINGS entries 6 to 9.
        nbtTagCompound.func_74782_a(STRINGS[CONSTANTS[23]], list);
        nbtTagCompound.func_74782_a(STRINGS[CONSTANTS[24]], list2);
        nbtTagCompound.func_74757_a(STRINGS[CONSTANTS[20]], this.isCraftingMode());
        nbtTagCompound.func_74757_a(STRINGS[CONSTANTS[5]], this.isSubstitute());
        patternStack.func_77982_d(nbtTagCompound);
    }

    /**
     * Gives the requested item to the player. It takes the item from network storage when it can;
     * otherwise it crafts the grid's recipe with ingredients extracted from the network.
     */
    public void craftOrGetItem(final PacketPatternSlot packetPatternSlot) {
        if (packetPatternSlot.slotItem == null || this.getCellInventory() == null) {
            return;
        }
        final IAEItemStack copy = packetPatternSlot.slotItem.copy();
        // The default target is the player's held cursor stack. A shift request targets the whole
        // player inventory instead, which also receives any crafting leftovers.
        InventoryAdaptor inventoryAdaptor = new AdaptorPlayerHand(this.getPlayerInv().field_70458_d);
        final InventoryAdaptor adaptor = InventoryAdaptor.getAdaptor(this.getPlayerInv().field_70458_d, ForgeDirection.UNKNOWN);
        if (packetPatternSlot.shift) {
            inventoryAdaptor = adaptor;
        }
        // A non-null simulated remainder means the full requested stack does not fit in the
        // target, so nothing is extracted.
        if (inventoryAdaptor.simulateAdd(copy.getItemStack()) != null) {
            return;
        }
        // Extraction draws network power and returns what was actually removed, or null when none
        // could be taken.
        final IAEItemStack iaeItemStack = Platform.poweredExtraction(this.getPowerSource(), this.getCellInventory(), copy, this.getActionSource());
        final EntityPlayer player = this.getPlayerInv().field_70458_d;
        // Any extracted amount, even less than was requested, is handed over and ends the request
        // without crafting.
        if (iaeItemStack != null) {
            inventoryAdaptor.addItems(iaeItemStack.getItemStack());
            if (player instanceof EntityPlayerMP) {
                this.updateHeld((EntityPlayerMP) player);
            }
            this.func_75142_b();
            return;
        }
        // When the shared cooldown manager's add returns true for this player, the crafting
        // fallback is skipped.
        if (ContainerBigPatternTerminal.cooldownManager.add(player)) {
            return;
        }
        // Two 9x9 grids on a ContainerNull: the first mirrors the terminal's grid for recipe
        // matching, and the second collects the items actually extracted.
        final InventoryCrafting inventoryCrafting = new InventoryCrafting(new ContainerNull(), CONSTANTS[5], CONSTANTS[5]);
        final InventoryCrafting inventoryCrafting2 = new InventoryCrafting(new ContainerNull(), CONSTANTS[5], CONSTANTS[5]);
        final IInventory inventoryByName = this.getPatternTerminal().getInventoryByName(STRINGS[CONSTANTS[25]]);
        // Copies all 81 cells of the part's named inventory; these stacks are only matched against
        // recipes, never consumed.
        for (int i = CONSTANTS[0]; i < CONSTANTS[2]; ++i) {
            inventoryCrafting.func_70299_a(i, inventoryByName.func_70301_a(i));
        }
        final IRecipe matchingRecipe = RecipeUtil.findMatchingRecipe(inventoryCrafting, player.field_70170_p);
        if (matchingRecipe == null) {
            return;
        }
        final IMEMonitor<IAEItemStack> itemInventory = this.getPatternTerminal().getItemInventory();
        final IItemList<IAEItemStack> storageList = itemInventory.getStorageList();
        final ItemStack result = matchingRecipe.func_77572_b(inventoryCrafting);
        // Each non-empty cell is filled by extracting, with MODULATE, an item that fits the recipe
        // at that position, limited by the view-cell filter. A cell whose extraction returns null
        // stays empty.
        for (int j = CONSTANTS[0]; j < inventoryCrafting.func_70302_i_(); ++j) {
            if (inventoryCrafting.func_70301_a(j) != null) {
                inventoryCrafting2.func_70299_a(j, Platform.extractItemsByRecipe(this.getPowerSource(), this.getActionSource(), itemInventory, player.field_70170_p, matchingRecipe, result, inventoryCrafting, inventoryCrafting.func_70301_a(j), j, storageList, Actionable.MODULATE, ItemViewCell.createFilter(this.getViewCells())));
            }
        }
        // The recipe is matched again on what was really extracted. It must be the same recipe
        // object and give a precisely equal result, otherwise the craft is abandoned.
        final IRecipe matchingRecipe2 = RecipeUtil.findMatchingRecipe(inventoryCrafting2, player.field_70170_p);
        if (matchingRecipe2 == matchingRecipe && Platform.isSameItemPrecise(matchingRecipe2.func_77572_b(inventoryCrafting2), result)) {
            // Running the crafting slot's pickup handler on the extracted grid lets the recipe
            // consume its ingredients and leave any container items in the grid.
            final SlotCrafting slotCrafting = new SlotCrafting(player, inventoryCrafting2, this.cOut, CONSTANTS[0], CONSTANTS[0], CONSTANTS[0]);
            slotCrafting.func_82870_a(player, result);
            // Whatever remains in the extracted grid goes to the player's inventory, and any part
            // that does not fit is dropped by the player.
            for (int k = CONSTANTS[0]; k < inventoryCrafting2.func_70302_i_(); ++k) {
                final ItemStack addItems = adaptor.addItems(inventoryCrafting2.func_70301_a(k));
                if (addItems != null) {
                    player.func_71019_a(addItems, CONSTANTS[0] != 0);
                }
            }
            inventoryAdaptor.addItems(result);
            if (player instanceof EntityPlayerMP) {
                this.updateHeld((EntityPlayerMP) player);
            }
            this.func_75142_b();
            return;
        }
        // Reached when the second match fails. Every extracted stack is injected back into the
        // cell inventory under the part's machine source, so the pulled ingredients return to
        // storage.
        for (int l = CONSTANTS[0]; l < inventoryCrafting2.func_70302_i_(); ++l) {
            final ItemStack stack = inventoryCrafting2.func_70301_a(l);
            if (stack != null) {
                this.getCellInventory().injectItems(AEItemStack.create(stack), Actionable.MODULATE, new MachineSource(this.getPatternTerminal()));
            }
        }
    }

    /**
     * When the synced field named by STRINGS entry 11 changes, the output is recomputed and the
     * crafting and processing slots are moved into view accordingly.
     */
    @Override
    public void onUpdate(final String field, final Object oldValue, final Object newValue) {
        super.onUpdate(field, oldValue, newValue);
        if (field.equals(STRINGS[CONSTANTS[26]])) {
            this.getAndUpdateOutput();
            this.updateOrderOfOutputSlots();
        }
    }

    public ContainerBigPatternTerminal(final InventoryPlayer inventoryPlayer, final ITerminalHost host) {
        // Starts in crafting mode with substitution off; on the server, func_75142_b then takes
        // both values from the part.
        super(inventoryPlayer, host, CONSTANTS[0] != 0);
        this.craftingSlots = new SlotFakeCraftingMatrix[CONSTANTS[2]];
        this.outputSlots = new OptionalSlotFake[CONSTANTS[3]];
        this.craftingMode = (CONSTANTS[1] != 0);
        this.substitute = (CONSTANTS[0] != 0);
        this.patternTerminal = (PartBigPatternTerminal) host;
        // patternInventory backs both pattern slots (slot 0 blank, slot 1 encoded) and the craft
        // slot; outputInventory backs the three processing outputs.
        final IInventory patternInventory = this.getPatternTerminal().getInventoryByName(STRINGS[CONSTANTS[0]]);
        final IInventory outputInventory = this.getPatternTerminal().getInventoryByName(STRINGS[CONSTANTS[1]]);
        this.crafting = this.getPatternTerminal().getInventoryByName(STRINGS[CONSTANTS[4]]);
        // Lays out the 9x9 grid at x = 226 + column * 18, y = 12 + row * 18. For example, cell 10
        // (row 1, column 1) sits at (244, 30) and cell 80 at (370, 156).
        for (int i = CONSTANTS[0]; i < CONSTANTS[5]; ++i) {
            for (int j = CONSTANTS[0]; j < CONSTANTS[5]; ++j) {
                this.func_75146_a(this.craftingSlots[j + i * CONSTANTS[5]] = new SlotFakeCraftingMatrix(this.crafting, j + i * CONSTANTS[5], CONSTANTS[6] + j * CONSTANTS[7], CONSTANTS[8] + i * CONSTANTS[7]));
            }
        }
        // Result slot at (276, 178) in optional group 2, which is shown only in crafting mode; it
        // is given cOut for the result.
        this.func_75146_a(this.craftSlot = new SlotPatternTerm(inventoryPlayer.field_70458_d, this.getActionSource(), this.getPowerSource(), host, this.crafting, patternInventory, this.cOut, CONSTANTS[9], CONSTANTS[10], this, CONSTANTS[4], this));
        this.craftSlot.setIIcon(CONSTANTS[11]);
        // Outputs k = 0..2 sit at x = 262, 280, 298 and y = 178, in optional group 1, which is
        // shown only in processing mode.
        for (int k = CONSTANTS[0]; k < CONSTANTS[3]; ++k) {
            this.func_75146_a(this.outputSlots[k] = new SlotPatternOutputs(outputInventory, this, k, CONSTANTS[12] + CONSTANTS[7] * k, CONSTANTS[10], CONSTANTS[0], CONSTANTS[0], CONSTANTS[1]));
            this.outputSlots[k].setRenderDisabled(CONSTANTS[0] != 0);
            this.outputSlots[k].setIIcon(CONSTANTS[11]);
        }
        // The blank-pattern input at (370, 178) accepts only the blank big pattern. The
        // encoded-pattern output at (334, 178) accepts only the encoded one and holds a single
        // item.
        this.func_75146_a(this.patternSlotIN = new SlotRestricted(stack -> stack != null && stack.func_77973_b() == CommonProxy.ITEM_BIG_EMPTY_PATTERN, patternInventory, CONSTANTS[0], CONSTANTS[13], CONSTANTS[10]));
        this.func_75146_a(this.patternSlotOUT = new SlotRestricted(stack -> stack != null && stack.func_77973_b() == CommonProxy.ITEM_BIG_PATTERN, patternInventory, CONSTANTS[1], CONSTANTS[14], CONSTANTS[10]));
        this.patternSlotOUT.setStackLimit(CONSTANTS[1]);
        this.bindPlayerInventory(inventoryPlayer, CONSTANTS[15], CONSTANTS[16]);
        // Must come after slot creation, because it moves the craft and output slots according to
        // the initial crafting mode.
        this.updateOrderOfOutputSlots();
        // Moves the five view-cell slots to x = 9, y = -17 + l * 18, so slot 0 lands at y -17 and
        // slot 4 at y 55.
        for (int l = CONSTANTS[0]; l < CONSTANTS[17]; ++l) {
            final SlotRestrictedInput cellViewSlot = this.getCellViewSlot(l);
            cellViewSlot.field_75223_e = CONSTANTS[5];
            cellViewSlot.field_75221_f = CONSTANTS[18] + l * CONSTANTS[7];
            // also write the new position into AppEngSlot's own fields, clearing their final flag first
            try {
                // These lookups run once for each of the five view-cell slots. The mask -17 clears
                // only the bit worth 16 in each field's modifier value before the new coordinates
                // are written.
                final Field declaredField = Field.class.getDeclaredField(STRINGS[CONSTANTS[3]]);
                declaredField.setAccessible(CONSTANTS[1] != 0);
                final Field declaredField2 = AppEngSlot.class.getDeclaredField(STRINGS[CONSTANTS[19]]);
                declaredField2.setAccessible(CONSTANTS[1] != 0);
                declaredField.setInt(declaredField2, declaredField2.getModifiers() & CONSTANTS[18]);
                final Field declaredField3 = AppEngSlot.class.getDeclaredField(STRINGS[CONSTANTS[17]]);
                declaredField3.setAccessible(CONSTANTS[1] != 0);
                declaredField.setInt(declaredField3, declaredField3.getModifiers() & CONSTANTS[18]);
                declaredField2.setInt(cellViewSlot, cellViewSlot.field_75223_e);
                declaredField3.setInt(cellViewSlot, cellViewSlot.field_75221_f);
            } catch (final Throwable t) {
                // the slot keeps the position stored in AppEngSlot
            }
        }
    }

    /**
     * Empties the grid and output slots, then syncs and recomputes, which leaves cOut holding
     * whatever the empty grid matches.
     */
    public void clear() {
        for (final Slot slot : this.craftingSlots) {
            slot.func_75215_d(null);
        }
        for (final Slot slot2 : this.outputSlots) {
            slot2.func_75215_d(null);
        }
        this.func_75142_b();
        this.getAndUpdateOutput();
    }

    /**
     * In crafting mode, the single extreme-crafting result is the only output. In processing mode,
     * the non-empty output slots are packed in order with gaps dropped, so [A, empty, B] becomes
     * [A, B]. Returns null when nothing has a positive size.
     */
    private ItemStack[] getOutputs() {
        if (this.isCraftingMode()) {
            final ItemStack andUpdateOutput = this.getAndUpdateOutput();
            if (andUpdateOutput != null && andUpdateOutput.field_77994_a > 0) {
                final ItemStack[] array = new ItemStack[CONSTANTS[1]];
                array[CONSTANTS[0]] = andUpdateOutput;
                return array;
            }
        } else {
            final List<ItemStack> list = new ArrayList<>(CONSTANTS[3]);
            boolean hasValue = CONSTANTS[0] != 0;
            final OptionalSlotFake[] array2 = this.outputSlots;
            for (int length = array2.length, i = CONSTANTS[0]; i < length; ++i) {
                final ItemStack stack = array2[i].func_75211_c();
                if (stack != null && stack.field_77994_a > 0) {
                    list.add(stack);
                    hasValue = CONSTANTS[1] != 0;
                }
            }
            if (hasValue) {
                return list.toArray(new ItemStack[list.size()]);
            }
        }
        return null;
    }

    /**
     * On the server the part decides the state. Crafting mode is pulled from it, and slots are
     * reordered only when the mode actually changed; substitution is copied on every call.
     */
    @Override
    public void func_75142_b() {
        super.func_75142_b();
        if (Platform.isServer()) {
            if (this.isCraftingMode() != this.getPatternTerminal().isCraftingRecipe()) {
                this.setCraftingMode(this.getPatternTerminal().isCraftingRecipe());
                this.updateOrderOfOutputSlots();
            }
            this.substitute = this.patternTerminal.isSubstitution();
        }
    }

    /**
     * Fills the grid from NEI. For each cell index written as "0" to "80", the compound holds a
     * list of compound tags (type 10) of candidate stacks, and the part's findMatchingItem picks
     * one for that cell.
     */
    @Override
    public void recipeSet(final NBTTagCompound nbtTagCompound) {
        this.clear();
        // A recipe set this way switches the part to crafting mode before the grid is filled.
        this.getPatternTerminal().setCraftingRecipe(CONSTANTS[1] != 0);
        for (int i = CONSTANTS[0]; i < CONSTANTS[2]; ++i) {
            final NBTTagList tagList = nbtTagCompound.func_150295_c(String.valueOf(i), CONSTANTS[25]);
            if (tagList.func_74745_c() > 0) {
                final List<ItemStack> list = new ArrayList<>();
                for (int j = CONSTANTS[0]; j < tagList.func_74745_c(); ++j) {
                    list.add(ItemStack.func_77949_a(tagList.func_150305_b(j)));
                }
                this.craftingSlots[i].func_75215_d(this.getPatternTerminal().findMatchingItem(list));
            } else {
                this.craftingSlots[i].func_75215_d(null);
            }
        }
        this.getAndUpdateOutput();
    }

    @Override
    public void onChangeInventory(final IInventory inventory, final int n, final InvOperation invOperation, final ItemStack itemStack, final ItemStack itemStack2) {
    }

    /**
     * A null stack still yields an empty compound, which keeps encode's lists aligned with the
     * grid positions.
     */
    private NBTBase createItemTag(final ItemStack itemStack) {
        final NBTTagCompound nbtTagCompound = new NBTTagCompound();
        if (itemStack != null) {
            itemStack.func_77955_b(nbtTagCompound);
        }
        return nbtTagCompound;
    }

    public boolean useRealItems() {
        return CONSTANTS[0] != 0;
    }

    /**
     * The name in STRINGS entry 12 maps to the player's inventory; the part resolves every other
     * name.
     */
    @Override
    public IInventory getInventoryByName(final String name) {
        if (name.equals(STRINGS[CONSTANTS[8]])) {
            return this.getInventoryPlayer();
        }
        return this.getPatternTerminal().getInventoryByName(name);
    }

    /**
     * Same steps as decryptWithCipher, except that the digest is cut to its first 8 bytes to form
     * the DES key. Failures print the stack trace and return null.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CONSTANTS[20]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(CONSTANTS[4], key2);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * When the encoded-pattern slot changes on the server, every listener is resent the contents
     * of all fake grid and output slots, and each listener is cast to EntityPlayerMP.
     */
    public void onSlotChange(final Slot slot) {
        if (slot == this.patternSlotOUT && Platform.isServer()) {
            for (final Object next : this.field_75149_d) {
                final ICrafting icrafting = (ICrafting) next;
                for (final Object next2 : this.field_75151_b) {
                    if (next2 instanceof OptionalSlotFake || next2 instanceof SlotFakeCraftingMatrix) {
                        final Slot slot2 = (Slot) next2;
                        icrafting.func_71111_a(this, slot2.field_75222_d, slot2.func_75211_c());
                    }
                }
                ((EntityPlayerMP) icrafting).field_71137_h = (CONSTANTS[0] != 0);
            }
            this.func_75142_b();
        }
    }

    public PartBigPatternTerminal getPatternTerminal() {
        return this.patternTerminal;
    }

    /**
     * Hides a slot by moving its x to -9000. Processing mode hides the craft slot and returns the
     * outputs to their getX() positions; crafting mode does the reverse.
     */
    private void updateOrderOfOutputSlots() {
        if (!this.isCraftingMode()) {
            this.craftSlot.field_75223_e = CONSTANTS[22];
            for (int i = CONSTANTS[0]; i < CONSTANTS[3]; ++i) {
                this.outputSlots[i].field_75223_e = this.outputSlots[i].getX();
            }
        } else {
            this.craftSlot.field_75223_e = this.craftSlot.getX();
            for (int j = CONSTANTS[0]; j < CONSTANTS[3]; ++j) {
                this.outputSlots[j].field_75223_e = CONSTANTS[22];
            }
        }
    }

    private boolean isSubstitute() {
        return this.substitute;
    }

    /**
     * Group 1 (processing outputs) is enabled outside crafting mode, and group 2 (craft result)
     * inside it. The server asks the part, the client uses the synced flag, and every other group
     * is disabled.
     */
    public boolean isSlotEnabled(final int group) {
        if (group == CONSTANTS[1]) {
            if (Platform.isServer()) {
                return !this.getPatternTerminal().isCraftingRecipe();
            }
            return !this.isCraftingMode();
        }
        if (group == CONSTANTS[4]) {
            boolean craftingMode = this.isCraftingMode();
            if (Platform.isServer()) {
                craftingMode = this.getPatternTerminal().isCraftingRecipe();
            }
            return craftingMode;
        }
        return CONSTANTS[0] != 0;
    }

    /**
     * Accepts both blank and encoded big patterns; null is not a pattern.
     */
    private boolean isPattern(final ItemStack itemStack) {
        if (itemStack == null) {
            return CONSTANTS[0] != 0;
        }
        final Item item = itemStack.func_77973_b();
        return item == CommonProxy.ITEM_BIG_EMPTY_PATTERN || item == CommonProxy.ITEM_BIG_PATTERN;
    }

    /**
     * Three rows of nine main slots use inventory indexes 9 to 35 (column + row * 9 + 9) at x = 8
     * + column * 18 + offsetX, y = offsetY + row * 18. The hotbar, indexes 0 to 8, sits at y = 61
     * + offsetY. With the constructor's (30, -6), the first main slot is at (38, -6) and the first
     * hotbar slot at (38, 55).
     */
    protected void bindPlayerInventory(final InventoryPlayer inventoryPlayer, final int offsetX, final int offsetY) {
        for (int i = CONSTANTS[0]; i < CONSTANTS[3]; ++i) {
            for (int j = CONSTANTS[0]; j < CONSTANTS[5]; ++j) {
                this.func_75146_a(new SlotPlayerInv(inventoryPlayer, j + i * CONSTANTS[5] + CONSTANTS[5], CONSTANTS[20] + j * CONSTANTS[7] + offsetX, offsetY + i * CONSTANTS[7]));
            }
        }
        for (int k = CONSTANTS[0]; k < CONSTANTS[5]; ++k) {
            this.func_75146_a(new SlotPlayerHotBar(inventoryPlayer, k, CONSTANTS[20] + k * CONSTANTS[7] + offsetX, CONSTANTS[21] + offsetY));
        }
    }

    public void setSubstitute(final boolean substitute) {
        this.substitute = substitute;
    }

    /**
     * A bulk slot update also re-runs the recipe lookup.
     */
    @Override
    public void func_75131_a(final ItemStack[] array) {
        super.func_75131_a(array);
        this.getAndUpdateOutput();
    }

    /**
     * Copies the 81 grid cells into a 9x9 InventoryCrafting and asks Avaritia's extreme crafting
     * manager for the result in the player's world. It caches that result in cOut slot 0 and
     * returns it, or null when nothing matches.
     */
    private ItemStack getAndUpdateOutput() {
        final InventoryCrafting inventoryCrafting = new InventoryCrafting(this, CONSTANTS[5], CONSTANTS[5]);
        for (int i = CONSTANTS[0]; i < inventoryCrafting.func_70302_i_(); ++i) {
            inventoryCrafting.func_70299_a(i, this.crafting.func_70301_a(i));
        }
        final ItemStack matchingRecipe = ExtremeCraftingManager.getInstance().findMatchingRecipe(inventoryCrafting, this.getPlayerInv().field_70458_d.field_70170_p);
        this.cOut.func_70299_a(CONSTANTS[0], matchingRecipe);
        return matchingRecipe;
    }

    /**
     * Fills the 28 integer entries. It must run before the string table, whose size (13) and
     * indexes are read from here.
     */
    private static void InitFunctionBigPatternTerminal() {
        CONSTANTS = new int[28];
        CONSTANTS[0] = 0;
        CONSTANTS[1] = 1;
        CONSTANTS[2] = 81;
        CONSTANTS[3] = 3;
        CONSTANTS[4] = 2;
        CONSTANTS[5] = 9;
        CONSTANTS[6] = 226;
        CONSTANTS[7] = 18;
        CONSTANTS[8] = 12;
        CONSTANTS[9] = 276;
        CONSTANTS[10] = 178;
        CONSTANTS[11] = -1;
        CONSTANTS[12] = 262;
        CONSTANTS[13] = 370;
        CONSTANTS[14] = 334;
        CONSTANTS[15] = 30;
        CONSTANTS[16] = -6;
        CONSTANTS[17] = 5;
        CONSTANTS[18] = -17;
        CONSTANTS[19] = 4;
        CONSTANTS[20] = 8;
        CONSTANTS[21] = 61;
        CONSTANTS[22] = -9000;
        CONSTANTS[23] = 6;
        CONSTANTS[24] = 7;
        CONSTANTS[25] = 10;
        CONSTANTS[26] = 11;
        CONSTANTS[27] = 13;
    }

    /**
     * Each entry is decoded once at class load; a failed decryption leaves that entry null.
     */
    private static void InitializeStringTableBigPatternTerminal() {
        STRINGS = new String[CONSTANTS[27]];
        STRINGS[CONSTANTS[0]] = decodeXorBase64("", "");
        STRINGS[CONSTANTS[1]] = decodeXorBase64("", "");
        STRINGS[CONSTANTS[4]] = decryptWithCipher("", "");
        STRINGS[CONSTANTS[3]] = decryptWithCipher("", "");
        STRINGS[CONSTANTS[19]] = decryptDes("", "");
        STRINGS[CONSTANTS[17]] = decryptWithCipher("", "");
        STRINGS[CONSTANTS[23]] = decryptDes("", "");
        STRINGS[CONSTANTS[24]] = decryptDes("", "");
        STRINGS[CONSTANTS[20]] = decryptDes("", "");
        STRINGS[CONSTANTS[5]] = decryptDes("", "");
        STRINGS[CONSTANTS[25]] = decodeXorBase64("", "");
        STRINGS[CONSTANTS[26]] = decryptWithCipher("", "");
        STRINGS[CONSTANTS[8]] = decryptDes("", "");
    }

    static {
        // Order matters: integers first, then strings, then the cooldown manager.
        InitFunctionBigPatternTerminal();
        InitializeStringTableBigPatternTerminal();
        cooldownManager = new PlayerCooldownManager(10L);
    }
}
