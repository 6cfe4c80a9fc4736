/*
 * Server-side container for a large crafting terminal. It lays out a square crafting grid, an
 * output slot, player inventory and cell view slots, and recomputes the output through Avaritia's
 * ExtremeCraftingManager whenever the grid changes. recipeSet fills the grid from NBT recipe data,
 * first sending current grid contents back through the terminal part. Every size, offset and name
 * comes from the static intConstants and stringTable arrays, which the static block builds before
 * any instance exists.
 */
package ua.caldalia.cubix_ae.container;

import appeng.api.storage.ITerminalHost;
import appeng.container.ContainerNull;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.container.slot.AppEngSlot;
import appeng.container.slot.SlotCraftingMatrix;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;
import appeng.container.slot.SlotRestrictedInput;
import appeng.helpers.IContainerCraftingPacket;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;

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

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import ua.caldalia.cubix_ae.api.INeiRecipeSetListener;
import ua.caldalia.cubix_ae.container.slots.SlotCraftingTermExtended;
import ua.caldalia.cubix_ae.parts.PartBigCraftingTerminal;

public class ContainerBigCraftingTerminal extends ContainerMEMonitorable implements INeiRecipeSetListener, IAEAppEngInventory, IContainerCraftingPacket {

    /**
     * Internal inventory owned by this container and handed to the output slot; its change
     * callbacks reach the empty onChangeInventory below.
     */
    private final AppEngInternalInventory output;
    private final PartBigCraftingTerminal craftingTerminal;
    /**
     * Sized from intConstants at instance creation, which works because the static block has
     * filled intConstants by then; the constructor fills indices col + row * intConstants[3] for
     * each row and col below intConstants[3], so the length must cover all of them.
     */
    private final SlotCraftingMatrix craftingSlots[] = new SlotCraftingMatrix[ intConstants[2] ];
    private final SlotCraftingTermExtended outputSlot;
    /**
     * Built from intConstants, so initIntConstants must run before initStringTable; the table
     * holds the inventory names and reflective field names used below.
     */
    private static String[] stringTable;
    private static int[] intConstants;

    public boolean useRealItems() {
        // Depends only on a static constant, so every call returns the same answer.
        return !(intConstants[1] == 0);
    }

    @Override
    public void func_75130_a(IInventory inventory)
    {
        // The grid is copied into a throwaway InventoryCrafting tied to a ContainerNull, so
        // matching does not depend on the real slot inventory.
        final ContainerNull cn = new ContainerNull();
        final InventoryCrafting ic = new InventoryCrafting( cn, intConstants[3], intConstants[3] );

        for( int x = intConstants[0]; x < this.craftingSlots.length; x++ )
            ic.func_70299_a( x, this.craftingSlots[x].func_75211_c() );

        // Matching uses the world of the player who opened the container.
        ItemStack is = ExtremeCraftingManager.getInstance().findMatchingRecipe(ic, this.getPlayerInv().field_70458_d.field_70170_p);

        // The output slot shows whatever the manager returns, replacing the previous result on
        // each grid change.
        this.outputSlot.func_75215_d( is );
    }

    @Override
    protected void bindPlayerInventory(final InventoryPlayer playerInventory, final int offsetX, final int offsetY) {
        // Main inventory rows are added before the hotbar; each row is intConstants[3] wide and
        // every slot steps intConstants[5] pixels.
        for (int i = intConstants[0]; i < intConstants[16]; ++i) {
            for (int j = intConstants[0]; j < intConstants[3]; ++j) {
                // Main inventory indices begin after the first intConstants[3] indices, which the
                // hotbar loop below uses; for example row 1, column 2 maps to index 2 + 2 *
                // intConstants[3].
                this.func_75146_a(new SlotPlayerInv(playerInventory, j + i * intConstants[3] + intConstants[3], intConstants[6] + j * intConstants[5] + offsetX,
                        offsetY + i * intConstants[5]));
            }
        }
        for (int i = intConstants[0]; i < intConstants[3]; ++i) {
            this.func_75146_a(new SlotPlayerHotBar(playerInventory, i, intConstants[6] + i * intConstants[5] + offsetX,
                    intConstants[17] + offsetY));
        }
    }

    public IInventory getInventoryByName(final String name) {
        // Only the one table name maps to the player's inventory; every other name is resolved by
        // the terminal part.
        if (name.equals(stringTable[intConstants[18]])) {
            return this.getInventoryPlayer();
        }
        return this.craftingTerminal.getInventoryByName(name);
    }

    /**
     * No-op, so changes to the output inventory trigger no recomputation here.
     */
    public void onChangeInventory(final IInventory inv, final int slot, final InvOperation mc, final ItemStack removedStack, final ItemStack newStack) {
    }

    public void saveChanges() {
    }

    @Override

    public void recipeSet(final NBTTagCompound data) {
        // Return the current matrix contents to the network; give up if any slot could not be emptied
        int dbg_empty = intConstants[1];
        // First pass: each occupied slot's stack goes to the network and the slot keeps whatever
        // injectItemFromMatrix hands back as left over.
        for (int x = intConstants[0]; x < intConstants[2]; ++x) {
            final Slot s = this.craftingSlots[x];

            if (s.func_75216_d()) {
                s.func_75215_d(this.craftingTerminal.injectItemFromMatrix(s.func_75211_c()));

                // One leftover is enough to clear the flag; later slots are still emptied as far
                // as possible.
                if (dbg_empty != 0 && s.func_75216_d()) {
                    dbg_empty = intConstants[0];
                }
            }
        }
        // If any slot could not be cleared, the grid is left as it is and the recipe is not
        // applied.
        if (dbg_empty == 0) {
            return;
        }

        for (int x = intConstants[0]; x < intConstants[2]; ++x) {
            // Entries are keyed by slot index as a decimal string, so slot 0 reads key "0"; the
            // list holds alternative stacks for that slot.
            final NBTTagList list = data.func_150295_c(String.valueOf(x), intConstants[19]);
            if (list.func_74745_c() > 0) {
                final List<ItemStack> stacks = new ArrayList<ItemStack>();
                for (int y = intConstants[0]; y < list.func_74745_c(); ++y) {
                    final NBTTagCompound c = list.func_150305_b(y);
                    final ItemStack is = ItemStack.func_77949_a(c);
                    stacks.add(is);
                }
                final Slot craftSlot = this.craftingSlots[x];
                // A slot that still holds something is not overwritten; the terminal picks one
                // available item from the listed alternatives.
                if (!craftSlot.func_75216_d()) {
                    this.craftingSlots[x].func_75215_d(this.craftingTerminal.findMatchingItem(stacks));
                }

            }
            else if (this.craftingSlots[x].func_75216_d()) {
                // A slot with no recipe entry is emptied back into the network.
                this.craftingSlots[x].func_75215_d(this.craftingTerminal.injectItemFromMatrix(this.craftingSlots[x].func_75211_c()));
            }
        }
    }

    public ContainerBigCraftingTerminal(final InventoryPlayer ip, final ITerminalHost monitorable) {
        super(ip, monitorable, intConstants[0] != 0);

        this.output = new AppEngInternalInventory(this, intConstants[1]);

        // The host must be a PartBigCraftingTerminal, otherwise this cast throws
        // ClassCastException and the container is not built.
        final PartBigCraftingTerminal thisAsParent = this.craftingTerminal = (PartBigCraftingTerminal)monitorable;
        final IInventory ci = thisAsParent.getInventoryByName(stringTable[intConstants[0]]);
        for (int row = intConstants[0]; row < intConstants[3]; ++row) {
            for (int col = intConstants[0]; col < intConstants[3]; ++col) {
                // Slots are registered in row-major order, so container slot indices match grid
                // indices, and screen position steps intConstants[5] pixels per row and column.
                this.func_75146_a(this.craftingSlots[col + row * intConstants[3]] = new SlotCraftingMatrix(this, ci, col + row * intConstants[3], intConstants[4] + col * intConstants[5] + intConstants[6], intConstants[7] + row * intConstants[5]));
            }
        }
        // The output slot must be assigned before func_75130_a runs, because that method writes
        // the computed result into it.
        this.func_75146_a(this.outputSlot = new SlotCraftingTermExtended(this.getPlayerInv().field_70458_d, this.getActionSource(), this.getPowerSource(), monitorable, ci, ci, this.output, intConstants[8], intConstants[9], this, intConstants[3], intConstants[3]));
        this.bindPlayerInventory(ip, intConstants[10], intConstants[11]);
        // Computes the output for items already in the grid when the terminal is opened.
        this.func_75130_a(ci);

        // Move the cell view slots and write the new position into their underlying slot fields via reflection
        for (int row = intConstants[0]; row < intConstants[12]; ++row) {
            // Each cell view slot gets a new position one step lower per row; the same coordinates
            // are then written through reflection into the AppEngSlot fields named in stringTable.
            final SlotRestrictedInput cvSlot = this.getCellViewSlot(row);
            cvSlot.field_75223_e = intConstants[3];
            cvSlot.field_75221_f = intConstants[13] + row * intConstants[5];
            try {
                final Field m = Field.class.getDeclaredField(stringTable[intConstants[1]]);
                m.setAccessible(intConstants[1] != 0);
                final Field xSlot = AppEngSlot.class.getDeclaredField(stringTable[intConstants[14]]);
                xSlot.setAccessible(intConstants[1] != 0);
                m.setInt(xSlot, xSlot.getModifiers() & intConstants[15]);
                final Field ySlot = AppEngSlot.class.getDeclaredField(stringTable[intConstants[16]]);
                ySlot.setAccessible(intConstants[1] != 0);
                m.setInt(ySlot, ySlot.getModifiers() & intConstants[15]);
                xSlot.setInt(cvSlot, cvSlot.field_75223_e);
                ySlot.setInt(cvSlot, cvSlot.field_75221_f);
            }
            catch (Throwable t) {}
        }
    }

    // Numeric constants used throughout the container
    private static void initIntConstants() {
        (ContainerBigCraftingTerminal.intConstants = new int[20])[0] = (0x94 ^ 0xB9) & ~(0x5C ^ 0x71);
        ContainerBigCraftingTerminal.intConstants[1] = " ".length();
        ContainerBigCraftingTerminal.intConstants[2] = 0xE1 ^ 0xB0;
        ContainerBigCraftingTerminal.intConstants[3] = 0x6F ^ 0x66;
        ContainerBigCraftingTerminal.intConstants[4] = (0xE7 ^ 0xA6) + (0x3 ^ 0x42) - (0x43 ^ 0xB) + (15 + 127 - 109 + 127);
        ContainerBigCraftingTerminal.intConstants[5] = 0x11 ^ 0x3;
        ContainerBigCraftingTerminal.intConstants[6] = 0x80 ^ 0x88;
        ContainerBigCraftingTerminal.intConstants[7] = 146 + 6 - 81 + 77 ^ 24 + 34 - 4 + 79;
        ContainerBigCraftingTerminal.intConstants[8] = -(~0x20CA & 0x7ECB) & (~0x2045 & 0x7F6F);
        ContainerBigCraftingTerminal.intConstants[9] = (0x5 ^ 0x77) + (104 + 29 - 79 + 79) - (135 + 30 - 105 + 184) + (143 + 104 - 242 + 174);
        ContainerBigCraftingTerminal.intConstants[10] = 176 + 73 - 54 + 23 ^ 98 + 107 - 26 + 17;
        ContainerBigCraftingTerminal.intConstants[11] = -" ".length();
        ContainerBigCraftingTerminal.intConstants[12] = 0x39 ^ 0xF ^ (0x65 ^ 0x56);
        ContainerBigCraftingTerminal.intConstants[13] = -((0x89 ^ 0x87) & ~(0xCE ^ 0xC0) ^ (0x7C ^ 0x70));
        ContainerBigCraftingTerminal.intConstants[14] = "  ".length();
        ContainerBigCraftingTerminal.intConstants[15] = -(0x30 ^ 0x40 ^ (0x33 ^ 0x52));
        ContainerBigCraftingTerminal.intConstants[16] = "   ".length();
        ContainerBigCraftingTerminal.intConstants[17] = 0x92 ^ 0xAF;
        ContainerBigCraftingTerminal.intConstants[18] = 0x7E ^ 0x7A;
        ContainerBigCraftingTerminal.intConstants[19] = 0x73 ^ 0x3 ^ (0xB9 ^ 0xC3);
    }

    /**
     * Each entry is produced by one of the three decoders, which can yield null on failure, and
     * the table's length comes from intConstants[12].
     */
    private static void initStringTable() {
        (ContainerBigCraftingTerminal.stringTable = new String[ContainerBigCraftingTerminal.intConstants[12]])[ContainerBigCraftingTerminal.intConstants[0]] = decryptWithDigestKey("", "");
        ContainerBigCraftingTerminal.stringTable[ContainerBigCraftingTerminal.intConstants[1]] = decryptDes("", "");
        ContainerBigCraftingTerminal.stringTable[ContainerBigCraftingTerminal.intConstants[14]] = decryptWithDigestKey("", "");
        ContainerBigCraftingTerminal.stringTable[ContainerBigCraftingTerminal.intConstants[16]] = decryptDes("", "");
        ContainerBigCraftingTerminal.stringTable[ContainerBigCraftingTerminal.intConstants[18]] = decodeXorBase64("", "");
    }

    private static String decryptDes(String encryptedData, final String key) {
        try {
            // The key is the digest of the key text cut to intConstants[6] bytes, and the data is
            // Base64 text.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ContainerBigCraftingTerminal.intConstants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ContainerBigCraftingTerminal.intConstants[14], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // On any failure the trace is printed and null goes into the table instead of a
            // string.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encryptedData, final String key) {
        try {
            // Unlike decryptDes, the full digest is used as the key.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ContainerBigCraftingTerminal.intConstants[14], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXorBase64(String encryptedData, final String key) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ContainerBigCraftingTerminal.intConstants[0];
        for (char c : encryptedData.toCharArray()) {
            // The key repeats over the decoded characters, so character n is XORed with key
            // character n mod key length.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    static {
        // Order matters: initStringTable reads intConstants for its size and indices.
        initIntConstants();
        initStringTable();
    }
}
