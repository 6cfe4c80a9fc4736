/*
 * Keeps a list of item stacks that merges each incoming stack into matching entries up to their
 * maximum stack size. The list can be drained one stack at a time or all at once, and saved to or
 * loaded from an NBT list. Both add methods end in the plain ItemStack merge. The AE variant first
 * splits a long count into chunks no larger than the item's maximum stack size.
 */
package ua.caldalia.cubix_ae.util;

import appeng.api.storage.data.IAEItemStack;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class BaseCancelableItemList {
    private final ArrayList<ItemStack> list = new ArrayList<>();
    private static int[] constants;
    private static String[] strings;

    static {
        // initStrings reads its table size and indices from constants, so the integer table must
        // be built first.
        initConstants();
        initStrings();
    }

    public void addItemStack(ItemStack itemStack) {
        if (itemStack == null) {
            return;
        }
        // The count is read before copying. The copy is then given count 1, so the equality check
        // compares the items themselves and not their sizes.
        int stackSize = itemStack.field_77994_a;
        ItemStack item1 = itemStack.func_77946_l();
        item1.field_77994_a = constants[0];
        // Example: adding 40 when the list holds a matching 50 with max 64 moves 14 into that
        // entry and leaves 26, which is appended below as a new entry.
        for (ItemStack item : this.list) {
            // Stops as soon as the whole count has been absorbed, so nothing new is appended.
            if (stackSize <= 0) {
                return;
            }
            ItemStack item2 = item.func_77946_l();
            item2.field_77994_a = constants[0];
            if (ItemStack.func_77989_b(item1, item2)) {
                int spaceLeft = item.func_77976_d() - item.field_77994_a;
                int transferAmount = Math.min(spaceLeft, stackSize);
                item.field_77994_a += transferAmount;
                stackSize -= transferAmount;
            }
        }
        // A count of zero or less is never appended.
        if (stackSize > 0) {
            item1.field_77994_a = stackSize;
            this.list.add(item1);
        }
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[1]] = decrypt("hpkNIcF0Crg=", "RHPMR");
        strings[constants[0]] = decrypt("E0tyr/VVtIk=", "VAXFb");
    }

    private static void initConstants() {
        constants = new int[5];
        // The slots resolve to 1, 0, 10, 2 and 8. Slot 3 is both the string table size and
        // Cipher.DECRYPT_MODE, and slot 4 is the 8-byte DES key length.
        constants[0] = " ".length();
        constants[1] = (0x61 ^ 3) & ~(0x7b ^ 0x19);
        constants[2] = 0x92 ^ 0x98;
        constants[3] = "  ".length();
        constants[4] = 0x10 ^ 0x18;
    }

    public void addItemStacks(List<ItemStack> list) {
        list.forEach(this::addItemStack);
    }

    // Decodes a Base64 DES ciphertext, keyed by the first bytes of the key's MD5 digest
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[4]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[3], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            // Any failure returns null, and that null is then stored in the string table.
            e.printStackTrace();
            return null;
        }
    }

    public List<ItemStack> getItemStacks() {
        // Read-only view of the live list, so later adds and removals show through it.
        return Collections.unmodifiableList(this.list);
    }

    public ItemStack getItemStack() {
        // Null entries are skipped. The result is null when the list holds no non-null stack.
        return this.list.stream().filter(Objects::nonNull).findFirst().orElse(null);
    }

    public List<ItemStack> getAndRemoveItemStacks() {
        // Copies before clearing, so the returned list does not depend on this object.
        List<ItemStack> arrayList = new ArrayList<ItemStack>(this.getItemStacks());
        this.list.clear();
        return arrayList;
    }

    public void writeToNBT(final NBTTagCompound nbtTagCompound) {
        final NBTTagList nbtTagList = new NBTTagList();
        // Null entries are left out, so the saved list holds only real stacks.
        for (final ItemStack itemStack : this.list) {
            if (itemStack != null) {
                nbtTagList.func_74742_a(itemStack.func_77955_b(new NBTTagCompound()));
            }
        }
        nbtTagCompound.func_74782_a(strings[constants[1]], nbtTagList);
    }

    public void addItemStack(IAEItemStack ae) {
        long amount = ae.getStackSize();
        // Example: 150 with max 64 is added as chunks of 64, 64 and 22.
        int maxSize = ae.getItemStack().func_77976_d();
        ItemStack itemStack = ae.getItemStack();
        while (amount > 0L) {
            ItemStack copy = itemStack.func_77946_l();
            if (amount > maxSize) {
                copy.field_77994_a = maxSize;
            } else {
                copy.field_77994_a = (int) amount;
            }
            // The full max is subtracted even for the last chunk, so 22 - 64 goes negative and
            // ends the loop.
            amount -= maxSize;
            // Each chunk still goes through the merge, so partly filled matching entries are
            // topped up first.
            this.addItemStack(copy);
        }
    }

    public void readFromNBT(NBTTagCompound nbtTagCompound) {
        NBTTagList tagList = nbtTagCompound.func_150295_c(strings[constants[0]],
                constants[2]);
        int i = constants[1];
        while (i < tagList.func_74745_c()) {
            NBTTagCompound tag = tagList.func_150305_b(i);
            // Each decoded stack is added as is, without the merging that addItemStack does.
            ItemStack itemStack = ItemStack.func_77949_a(tag);
            this.list.add(itemStack);
            ++i;
        }
    }

    public ItemStack getAndRemoveItemStack() {
        ItemStack itemStack = this.getItemStack();
        // Removes that same stack from the live list. Returns null when no non-null stack exists.
        this.list.remove(itemStack);
        return itemStack;
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }
}
