/*
 * Presents a cobblestone cell as a bottomless item store. It lists the item of
 * Blocks.field_150347_e in a huge fixed amount, takes in any amount of that item and gives out any
 * amount, and its state never changes. The exception message is built once, at class load, by the
 * Blowfish helper at the bottom.
 */
package ua.caldalia.cubix_ae.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.exceptions.AppEngException;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.util.item.AEItemStack;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class CreativeCobblestoneCellInventory implements IMEInventoryHandler<IAEItemStack> {
    // message of the exception thrown for a missing cell stack
    private static final String EXCEPTION_MESSAGE = decrypt("wzMqBisVmsF5MkHTTHPoDJK59x+1zZHwDbvG4OFbS8URmoq7GeXGn/sm2CQjY0Ix8dBPI4xti0c=", "nUQgk");

    private final ItemStack cellItem;

    /**
     * Throws instead of storing null, so getCellInventory can turn a missing stack into a null
     * handler.
     */
    CreativeCobblestoneCellInventory(ItemStack itemStack) throws AppEngException {
        if(itemStack == null) throw new AppEngException(EXCEPTION_MESSAGE);
        cellItem = itemStack;
    }

    @Override
    public IAEItemStack injectItems(IAEItemStack iaeItemStack, Actionable actionable, BaseActionSource baseActionSource) {
        // Returning null tells the network the whole stack was taken. Simulate and modulate get
        // the same answer, since actionable is never read. Any other item comes back whole as
        // leftover.
        if(iaeItemStack != null && iaeItemStack.getItem() == Item.func_150898_a(Blocks.field_150347_e)) {
            // поглощены
            return null;
        }
        return iaeItemStack;
    }

    @Override
    public IAEItemStack extractItems(IAEItemStack iaeItemStack, Actionable actionable, BaseActionSource baseActionSource) {
        if(iaeItemStack == null) return null;
        // Hands back exactly what was requested, so an extraction of any size succeeds and nothing
        // is subtracted.
        if(iaeItemStack.getItem() == Item.func_150898_a(Blocks.field_150347_e)) {
            return iaeItemStack;
        }
        // не та булыга
        return null;
    }

    @Override
    public IItemList<IAEItemStack> getAvailableItems(IItemList<IAEItemStack> iItemList) {
        // A new entry is added on every call. The amount 2305843009213693951 equals 2^61 − 1.
        final IAEItemStack creative = AEItemStack.create(new ItemStack(Blocks.field_150347_e));
        creative.setStackSize(2305843009213693951L);
        iItemList.add(creative);
        return iItemList;
    }

    @Override
    public boolean validForPass(int i) {
        return true;
    }

    @Override
    public int getSlot() {
        return 0;
    }

    @Override
    public boolean canAccept(IAEItemStack iaeItemStack) {
        return true;
    }

    @Override
    public int getPriority() {
        // Highest possible priority, so the network offers items to this cell before
        // lower-priority storage.
        return Integer.MAX_VALUE;
    }

    @Override
    public AccessRestriction getAccess() {
        return AccessRestriction.READ_WRITE;
    }

    @Override
    public boolean isPrioritized(IAEItemStack iaeItemStack) {
        return true;
    }

    @Override
    public StorageChannel getChannel() {
        return StorageChannel.ITEMS;
    }

    private static String decrypt(final String s, final String s2) {
        try {
            // The key is the 16-byte MD5 digest of s2 read as UTF-8. s is Base64 text of the
            // ciphertext, and the plaintext bytes are read back as UTF-8.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the trace and yields null, which would leave EXCEPTION_MESSAGE
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
