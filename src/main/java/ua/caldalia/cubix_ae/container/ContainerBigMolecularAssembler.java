/*
 * Builds the slot layout and progress sync for the big molecular assembler screen. The constructor
 * adds the 36 player slots first, then an 81-slot grid over the tile's internal inventory, a
 * pattern slot, a SlotGettable and five upgrade slots, all placed using the constants table. Each
 * server tick, func_75142_b reads the tile's progress and pushes any change as a key/value packet
 * to every EntityPlayerMP listener. On the client, receivePacket stores that value in
 * craftProgress, which getCurrentProgress and getMaxProgress report to the progress bar.
 */
package ua.caldalia.cubix_ae.container;

import appeng.api.implementations.items.IUpgradeModule;
import appeng.container.guisync.GuiSync;
import appeng.container.interfaces.IProgressProvider;
import appeng.container.slot.SlotPlayerHotBar;
import appeng.container.slot.SlotPlayerInv;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.api.ISyncDataReceiver;
import ua.caldalia.cubix_ae.container.slots.SlotGettable;
import ua.caldalia.cubix_ae.container.slots.SlotInvRestrict;
import ua.caldalia.cubix_ae.container.slots.SlotRestricted;
import ua.caldalia.cubix_ae.helpers.BigPatternHelper;
import ua.caldalia.cubix_ae.items.ItemBigPattern;
import ua.caldalia.cubix_ae.network.CAPacketValueConfig;
import ua.caldalia.cubix_ae.network.NetworkManager;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileBigMolecularAssembler;

public class ContainerBigMolecularAssembler extends Container implements ISyncDataReceiver, IProgressProvider {

    private final TileBigMolecularAssembler tile;

    /**
     * Holds the last progress value seen. The server compares it against the tile each tick, and
     * the client overwrites it from packets.
     */
    @GuiSync(value = 0x3EC)
    public int craftProgress;

    private static int[] constants;
    private static String[] stringTable;

    static {
        // This order is required: the string decoders read constants[15] and constants[18], so the
        // int table must exist before initStringTable runs.
        initIntConstants();
        initStringTable();
    }

    /**
     * Hashes the key and uses the whole digest as the cipher key, then decrypts. Any failure
     * prints the stack trace and returns null.
     */
    private static String decryptAes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secret = new SecretKeySpec(
                    sha.digest(key.getBytes(StandardCharsets.UTF_8)),
                    ""
            );

            Cipher cipher = javax.crypto.Cipher.getInstance("");
            // constants[18] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[18], secret);

            return new String(cipher.doFinal(java.util.Base64.getDecoder()
                    .decode(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))),java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Slot counts, indices and screen coordinates used by the layout below
    private static void initIntConstants() {
        // Some uses of these values: c[3]=9 is the grid and row width, c[4]=18 the slot pitch,
        // c[15]=8 both the DES key length and a slot x offset, c[17]=100 the maximum progress, and
        // c[0]/c[1] serve as loop starts and as false/true.
        int[] c;
        c = new int[19];
        c[0] = 0;
        c[1] = 1;
        c[2] = 176;
        c[3] = 9;
        c[4] = 18;
        c[5] = 10;
        c[6] = 82;
        c[7] = 195;
        c[8] = 151;
        c[9] = 81;
        c[10] = 116;
        c[11] = 5;
        c[12] = 15;
        c[13] = 17;
        c[14] = 3;
        c[15] = 8;
        c[16] = 58;
        c[17] = 100;
        c[18] = 2;
        constants = c;
    }
    /**
     * Index 0 is the upgrade inventory name, index 1 the key sent in progress packets, and index 2
     * the key receivePacket accepts.
     */
    private static void initStringTable() {
        String[] s = new String[3];
        s[0] = decryptDes("", "");
        s[1] = decryptXor("", "");
        s[2] = decryptAes("", "");
        stringTable = s;
    }

    @Override
    public void receivePacket(String key, String value) {
        // Keys other than stringTable[2] are ignored. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (stringTable[2].equals(key)) {
            craftProgress = Integer.parseInt(value);
        }
    }

    /**
     * Base64-decodes the text, then XORs each char with the key cycled by position. For example,
     * with a three-char key, char 4 uses keyChars[1].
     */
    private static String decryptXor(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = s2.toCharArray();
        int i = 0;
        for (char c : s.toCharArray()) {
            builder.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return builder.toString();
    }

    public int getCurrentProgress() {
        return craftProgress;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer entityPlayer, int i) {
        // Returning null for every index means this handler moves no stack.
        return null;
    }

    @Override
    public boolean func_75145_c(EntityPlayer entityPlayer) {
        // The container stays usable only while the tile's own check on the player passes.
        return tile.func_70300_a(entityPlayer);
    }

    public ContainerBigMolecularAssembler(InventoryPlayer playerInventory, TileBigMolecularAssembler tileEntity) {
        craftProgress = constants[0];
        tile = tileEntity;

        // The player slots are added first, so they take container indices 0–35 and the grid takes
        // 36–116. The offset of (1, 176) puts the first main row at x=9, y=176.
        bindPlayerInventory(playerInventory, constants[1], constants[2]);

        IInventory internalInventory = tileEntity.getInternalInventory();
        for (int y = constants[0]; y < constants[3]; ++y) {
            for (int x = constants[0]; x < constants[3]; ++x) {
                // Grid cell (x, y) maps to internal index x + 9y at (9 + 18x, 10 + 18y). For
                // example, x=2, y=1 gives index 11 at (45, 28).
                func_75146_a(new SlotInvRestrict(internalInventory, x + y * constants[3], constants[3] + x * constants[4], constants[5] + y * constants[4], tileEntity));
            }
        }
        // Internal index 82 sits at (195, 151). It accepts only the big pattern item whose decoded
        // pattern reports isCustomCraftable. The 0/1 value and bit test reduce to that boolean.
        func_75146_a(new SlotRestricted(stack -> {
            int i1;
            if (stack.func_77973_b() == CommonProxy.ITEM_BIG_PATTERN && ((BigPatternHelper) ((ItemBigPattern) stack.func_77973_b()).getPatternForItem(stack, playerInventory.field_70458_d.field_70170_p)).isCustomCraftable()) {
                i1 = constants[1];
            } else {
                i1 = constants[0];
            }
            return (i1 & 1) != 0;
        }, internalInventory, constants[6], constants[7], constants[8]));

        // Internal index 81 sits at (195, 116).
        func_75146_a(new SlotGettable(internalInventory, constants[9], constants[7], constants[10]));

        IInventory inventoryByName = tileEntity.getInventoryByName(stringTable[0]);
        for (int i = constants[0]; i < constants[11]; ++i) {
            // The lambda needs its own final copy of the loop counter to remember which slot it
            // checks.
            int slotIndex = i;
            func_75146_a(new SlotRestricted(stack -> {
                int i1;
                // A stack is accepted only if the named inventory itself allows it in this slot
                // and the item is an IUpgradeModule with a non-null type.
                if (inventoryByName.func_94041_b(slotIndex, stack) && stack.func_77973_b() instanceof IUpgradeModule && ((IUpgradeModule) stack.func_77973_b()).getType(stack) != null) {
                    i1 = constants[1];
                } else {
                    i1 = constants[0];
                }
                return (i1 & 1) != 0;
            }, inventoryByName, i, constants[7], constants[12] + i * constants[13]));
        }
    }

    protected void bindPlayerInventory(InventoryPlayer playerInventory, int x, int y) {
        for (int row = constants[0]; row < constants[14]; ++row) {
            for (int col = constants[0]; col < constants[3]; ++col) {
                // Main rows use player indices 9–35 because 0–8 are the hotbar. For example, row
                // 2, col 0 gives index 27 at (9, y+36).
                func_75146_a(new SlotPlayerInv(playerInventory, col + row * constants[3] + constants[3], constants[15] + col * constants[4] + x, y + row * constants[4]));
            }
        }
        for (int col = constants[0]; col < constants[3]; ++col) {
            // The hotbar sits 58 pixels below the first main row.
            func_75146_a(new SlotPlayerHotBar(playerInventory, col, constants[15] + col * constants[4] + x, constants[16] + y));
        }
    }

    private static String decryptDes(String s, String s2) {
        try {
            // DES takes an 8-byte key, so only the first constants[15]=8 bytes of the digest are
            // kept.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[15]), "DES");
            javax.crypto.Cipher instance = javax.crypto.Cipher.getInstance("DES");
            instance.init(constants[18], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // The cast truncates the tile's progress to an int. Packets go out only when this
        // truncated value changes.
        int currentProgress = (int) tile.getProgress();
        if (craftProgress != currentProgress) {
            craftProgress = currentProgress;
            Iterator iterator = field_75149_d.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Listeners that are not server-side players receive nothing.
                if (!(next instanceof EntityPlayerMP)) {
                    continue;
                }
                // The value is sent as a decimal string under the key stringTable[1].
                NetworkManager.instance.sendTo(new CAPacketValueConfig(stringTable[constants[1]], String.valueOf(currentProgress)), (EntityPlayerMP) next);
            }
        }
    }

    public int getMaxProgress() {
        // Returns 100, the upper bound the progress bar scales craftProgress against.
        return constants[17];
    }

}
