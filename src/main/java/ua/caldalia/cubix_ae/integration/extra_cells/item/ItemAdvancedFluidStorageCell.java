/*
 * Item that acts as a fluid storage cell, sized by the AdvancedFluidMaterialType given at
 * construction: getMaxBytes scales its getkBytes() by 1024, and getMaxTypes returns its
 * getTypes(). The static block fills intConstants first and then stringConstants through
 * decodeXor, decryptAes and decryptDes; later methods read names and NBT keys from those slots.
 * getFilter and getConfigInventory both build an ECFluidFilterInventory over the stack with the
 * argument 63. The tooltip method asks AE's cell registry for an ICustomHandlerFluidStorage on the
 * fluid channel. Fuzzy mode is stored as an enum name string in the stack's NBT tag, and that tag
 * is created when needed.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.item;

import appeng.api.AEApi;
import appeng.api.config.FuzzyMode;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.StorageChannel;

import extracells.util.inventory.ECFluidFilterInventory;
import extracells.util.inventory.ECPrivateInventory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import ua.caldalia.cubix_ae.integration.extra_cells.me.storage.ICustomFluidStorageCell;
import ua.caldalia.cubix_ae.integration.extra_cells.me.storage.ICustomHandlerFluidStorage;

public class ItemAdvancedFluidStorageCell extends Item implements ICustomFluidStorageCell {

    /**
     * Fixed per instance; it supplies the name suffix and both capacity figures.
     */
    private final AdvancedFluidMaterialType component;
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        ItemAdvancedFluidStorageCell.initIntConstants();
        ItemAdvancedFluidStorageCell.initStringConstants();
    }

    public ItemAdvancedFluidStorageCell(AdvancedFluidMaterialType component) {
        this.component = component;
        // Both strings end with the component's enum name, so each material type gets distinct
        // names; func_77625_d then receives 1.
        func_77655_b(stringConstants[intConstants[0]] + component.name());
        func_111206_d(stringConstants[intConstants[1]] + component.name());
        func_77625_d(intConstants[1]);
    }


    public boolean isEditable(ItemStack itemStack) {
        // A null stack gives false, since intConstants[0] is 0. Otherwise the result is true only
        // when itemStack.func_77973_b() == this, which picks 1 rather than 0 before the & 1.
        return itemStack == null ? intConstants[0] != 0 : ((itemStack.func_77973_b() == this ? intConstants[1] : intConstants[0]) & 1) != 0;
    }

    private static void initStringConstants() {
        // The length is 0x37 ^ 0x38 = 15; slots 9, 10 and 12 are not written here.
        ItemAdvancedFluidStorageCell.stringConstants = new String[intConstants[18]];
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[0]] = decodeXor("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[1]] = decryptAes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[2]] = decryptAes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[3]] = decryptAes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[4]] = decodeXor("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[5]] = decryptDes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[6]] = decryptDes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[7]] = decodeXor("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[8]] = decryptDes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[11]] = decryptAes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[13]] = decryptDes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[14]] = decryptDes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[15]] = decryptDes("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[16]] = decodeXor("", "");
        ItemAdvancedFluidStorageCell.stringConstants[intConstants[17]] = decryptDes("", "");
    }

    public void func_77624_a(ItemStack itemStack, EntityPlayer player, List lines, boolean b) {
        // The null second argument is passed straight to AE's cell registry; a result that is not
        // an ICustomHandlerFluidStorage, null included, adds no lines.
        IMEInventoryHandler<?> ih = AEApi.instance().registries().cell().getCellInventory(itemStack, null, StorageChannel.FLUIDS);
        if (ih instanceof ICustomHandlerFluidStorage) {
            ICustomHandlerFluidStorage handler = (ICustomHandlerFluidStorage) ih;
            boolean isPartitioned = handler.isFormatted();
            long usedBytes = handler.usedBytes();
            // Both byte counts are divided by 250 with integer division; for example, 1000 used of
            // 4096 total shows as 4 and 16.
            lines.add(String.format(StatCollector.func_74838_a(ItemAdvancedFluidStorageCell.stringConstants[intConstants[2]]), usedBytes / 250L, handler.totalBytes() / 250L));
            lines.add(String.format(StatCollector.func_74838_a(ItemAdvancedFluidStorageCell.stringConstants[intConstants[3]]), handler.usedTypes(), handler.totalTypes()));
            // The raw byte count line appears only when something is stored.
            if (usedBytes != 0L)
                lines.add(String.format(StatCollector.func_74838_a(ItemAdvancedFluidStorageCell.stringConstants[intConstants[4]]), usedBytes));
            if (isPartitioned)
                lines.add(StatCollector.func_74838_a(ItemAdvancedFluidStorageCell.stringConstants[intConstants[5]]) + ItemAdvancedFluidStorageCell.stringConstants[intConstants[6]] + StatCollector.func_74838_a(ItemAdvancedFluidStorageCell.stringConstants[intConstants[7]]));
        }
    }

    @Override
    public IInventory getUpgradesInventory(ItemStack is) {
        // Each call returns a new ECPrivateInventory built from stringConstants[11], 0 and 64,
        // since 233 ^ 169 = 64.
        return new ECPrivateInventory(ItemAdvancedFluidStorageCell.stringConstants[intConstants[11]], intConstants[0], intConstants[12]);
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to its first 8 bytes (intConstants[8]), the key length DES uses.
            keyBytes = Arrays.copyOf(keyBytes, intConstants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure is printed, and null is returned, leaving that string slot null.
            e.printStackTrace();
            return null;
        }
    }

    public void setFuzzyMode(ItemStack is, FuzzyMode fuzzyMode) {
        if (is != null) {
            // The stack's own tag is reused when func_77942_o() is true, and a new compound is
            // made otherwise; either way func_77982_d stores it back. A null stack is ignored.
            NBTTagCompound tagCompound = is.func_77942_o() ? is.func_77978_p() : new NBTTagCompound();
            tagCompound.func_74778_a(ItemAdvancedFluidStorageCell.stringConstants[intConstants[17]], fuzzyMode.name());
            is.func_77982_d(tagCompound);
        }
    }

    @Override
    public ArrayList<Fluid> getFilter(ItemStack is) {
        // It is built from stringConstants[8] and 63 (0x89 ^ 0xb6), the same number
        // getConfigInventory passes.
        ECFluidFilterInventory inv = new ECFluidFilterInventory(ItemAdvancedFluidStorageCell.stringConstants[intConstants[8]], intConstants[9], is);
        ItemStack[] slot = inv.slots;
        ArrayList<Fluid> list = new ArrayList<Fluid>();
        // Having no slots gives null rather than an empty list, so callers see both outcomes.
        if (slot.length == 0)
            return null;
        ItemStack[] array;
        for (int length2 = (array = slot).length, i = intConstants[0]; i < length2; i++) {
            ItemStack itemstack = array[i];
            if (itemstack != null) {
                // Each non-null slot's func_77960_j() value is looked up as a Forge fluid ID; IDs
                // with no registered fluid are skipped, so the list can be shorter than the slot
                // count.
                Fluid fluid = FluidRegistry.getFluid(itemstack.func_77960_j());
                if (fluid != null)
                    list.add(fluid);
            }
        }
        return list;
    }

    @Override
    public int getMaxBytes(ItemStack is) {
        // intConstants[10] is -0x499b & 0x4d9a = 0x400 = 1024, so a type whose getkBytes() is 256
        // gives 262144.
        return component.getkBytes() * intConstants[10];
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String s, String key) {
        String data = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char ch : data.toCharArray()) {
            // The key index starts at intConstants[0], which is 0, and wraps by modulo over the
            // key length.
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    @Override
    public FuzzyMode getFuzzyMode(ItemStack is) {
        // A null stack gives null; otherwise a stack without a tag first gets an empty compound,
        // so the reads below have one.
        if (is == null)
            return null;
        if (!is.func_77942_o())
            is.func_77982_d(new NBTTagCompound());
        // When the key in slot 14 is present, the value under slot 15 is parsed by
        // FuzzyMode.valueOf, which throws IllegalArgumentException for a name that is not a
        // constant.
        if (is.func_77978_p().func_74764_b(ItemAdvancedFluidStorageCell.stringConstants[intConstants[14]]))
            return FuzzyMode.valueOf(is.func_77978_p().func_74779_i(ItemAdvancedFluidStorageCell.stringConstants[intConstants[15]]));
        // Otherwise IGNORE_ALL is written under slot 16, so the tag holds it on later calls, and
        // it is returned.
        is.func_77978_p().func_74778_a(ItemAdvancedFluidStorageCell.stringConstants[intConstants[16]], FuzzyMode.IGNORE_ALL.name());
        return FuzzyMode.IGNORE_ALL;
    }

    private static void initIntConstants() {
        ItemAdvancedFluidStorageCell.intConstants = new int[19];
        // Both sides reduce to 0x39, and 0x39 & ~0x39 is 0. Slots 1 to 3 below are the string
        // lengths 1, 2 and 3.
        intConstants[0] = (0x13 ^ 0x5f ^ (0xca ^ 0xbf)) & (0x7f ^ 0x34 ^ (0xce ^ 0xbc) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x11 ^ 0xd ^ (0x3b ^ 0x23);
        // + and - bind tighter than ^, so this is 132 ^ 129 = 5; slots 11 and 12 give 157 ^ 148 =
        // 9 and 233 ^ 169 = 64 the same way.
        intConstants[5] = 113 + 75 - 153 + 97 ^ 67 + 65 - 110 + 107;
        intConstants[6] = 0x6c ^ 0x6a;
        intConstants[7] = 0xe1 ^ 0x90 ^ (0x2a ^ 0x5c);
        intConstants[8] = 0x9c ^ 0x94;
        intConstants[9] = 0x89 ^ 0xb6;
        intConstants[10] = -(~0x1204 & 0x5b9f) & (~0x2004 & 0x6d9e);
        intConstants[11] = 26 + 152 - 171 + 150 ^ 102 + 106 - 104 + 44;
        intConstants[12] = 76 + 0 - -7 + 150 ^ 32 + 36 - -45 + 56;
        intConstants[13] = 0x32 ^ 0x38;
        intConstants[14] = 0x9a ^ 0x91;
        intConstants[15] = 0x94 ^ 0x98;
        intConstants[16] = 0x5d ^ 0x50;
        intConstants[17] = 0x61 ^ 0x6f;
        intConstants[18] = 0x37 ^ 0x38;
    }

    private static String decryptAes(String ciphertext, String key) {
        try {
            // Unlike decryptDes, this uses the whole digest as the key.
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getMaxTypes(ItemStack is) {
        // The type limit comes straight from the material.
        return component.getTypes();
    }

    @Override
    public IInventory getConfigInventory(ItemStack is) {
        // A fresh inventory over the stack on each call, with the same 63 as getFilter but a name
        // from slot 13.
        return new ECFluidFilterInventory(ItemAdvancedFluidStorageCell.stringConstants[intConstants[13]], intConstants[9], is);
    }
}
