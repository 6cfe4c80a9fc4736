/*
 * Stores Applied Energistics power inside the item stack's NBT data, capped at a capacity taken
 * from the cell type of the block this item is bound to. injectAEPower and extractAEPower move
 * power through getInternal and setInternal, which read and write a double under keys from a
 * static string table. The tooltip reads the stack's tag itself and shows the stored amount and
 * the fill fraction using patterns from the same table. The table is filled once, at class load,
 * by the decode helpers at the bottom.
 */
package ua.caldalia.cubix_ae.items;

import appeng.api.config.AccessRestriction;
import appeng.api.config.PowerUnits;
import appeng.api.implementations.items.IAEItemPowerStorage;
import appeng.block.AEBaseItemBlock;
import appeng.core.localization.GuiText;
import appeng.util.Platform;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import ua.caldalia.cubix_ae.blocks.BlockAdvancedEnergyCell;

public class ItemBlockEnergyCell extends AEBaseItemBlock implements IAEItemPowerStorage {
    public ItemBlockEnergyCell(Block id) {
        super(id);
    }

    @Override
    public double injectAEPower(ItemStack itemStack, double amt) {
        // The offer is added first and then split. With capacity 200 and 150 stored, offering 100
        // gives 250, so 200 is stored and 50 is returned as overflow. Offering 30 stores 180 and
        // returns 0.
        double currentStored = getInternal(itemStack);
        double maxStorage = getMaxEnergyCapacity();
        currentStored += amt;
        if (currentStored > maxStorage) {
            amt = currentStored - maxStorage;
            setInternal(itemStack, maxStorage);
            // spill
        } else {
            setInternal(itemStack, currentStored);
            amt = 0;
        }

        return amt;
    }

    @Override
    public double getAEMaxPower(ItemStack itemStack) {
        // The capacity depends only on the block's cell type and not on the stack, so every stack
        // of this item reports the same maximum.
        return getMaxEnergyCapacity();
    }

    @Override
    public double getAECurrentPower(ItemStack itemStack) {
        return this.getInternal(itemStack);
    }

    @Override
    public AccessRestriction getPowerFlow(ItemStack is) {
        // The result is WRITE for every stack, whatever its charge.
        return AccessRestriction.WRITE;
    }

    // Encoded strings, decoded once when the class is loaded
    private static String[] strings;

    /**
     * The input is Base64-decoded to UTF-8 text, then each character is XORed with the key
     * character at the same position modulo the key length.
     */
    private static String decodeXor(String data, String key)
    {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char dataChars[] = data.toCharArray();
        int length = dataChars.length;
        int i = 0;
        while (i < length)
        {
            char c = dataChars[i];
            // With a 3-character key, data character 4 uses key character 1.
            result.append((char) (c ^ keyChars[keyIndex
                    % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(result);
    }

    static {
        // This runs when the class initializes, before any instance method can index the table.
        initStrings();
    }

    public double extractAEPower(ItemStack is, double amt) {
        // The amount taken is the smaller of the stored charge and the request. With 80 stored and
        // 30 asked, 30 is returned and 50 is left. With 20 stored and 30 asked, 20 is returned and
        // 0 is left.
        double extractAmt = this.getInternal(is);
        double remaining = 0.0D;
        if (extractAmt > amt) {
            remaining = extractAmt - amt;
            extractAmt = amt;
        }

        // Whatever is not taken is written back, or zero when everything was taken.
        this.setInternal(is, remaining);
        return extractAmt;
    }

    private void setInternal(ItemStack is, double amt) {
        NBTTagCompound tag = Platform.openNbtData(is);
        // The key comes from table slot 5, while getInternal reads slot 4.
        tag.func_74780_a(strings[5], amt);

    }

    private double getInternal(ItemStack is) {
        NBTTagCompound tag = Platform.openNbtData(is);
        return tag.func_74769_h(strings[4]);
    }

    private double getMaxEnergyCapacity() {
        // The capacity comes from the block tied to this item, and only a BlockAdvancedEnergyCell
        // yields a nonzero value.
        Block blk = Block.func_149634_a(this);
        if (blk instanceof BlockAdvancedEnergyCell) {
            final BlockAdvancedEnergyCell energyCell = (BlockAdvancedEnergyCell) blk;
            return energyCell.getCellType().getMaxPower();
        }

        // Any other block gives zero capacity. injectAEPower then stores 0 and returns the whole
        // offer.
        return 0;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void addCheckedInformation(ItemStack stack, EntityPlayer player, List<String> lines, boolean displayMoreInfo) {
        // The tag is read straight from the stack instead of through Platform.openNbtData, so a
        // stack without a tag shows zero stored.
        NBTTagCompound tag = stack.func_77978_p();
        double currentPower = 0;
        double maxPower = getMaxEnergyCapacity();

        if (tag != null) {
            currentPower = tag.func_74769_h(strings[0]);
        }

        // The fill level is a fraction, not a percentage: 50 stored of 200 gives 0.25, which is
        // then formatted by pattern slot 3.
        double percent = (currentPower / maxPower);

        // The line is built from the stored-energy label, the amount formatted by slot 1, the AE
        // unit name, separator slot 2 and the formatted fraction.
        lines.add(GuiText.StoredEnergy.getLocal() + ':'
                + MessageFormat.format(strings[1], currentPower) + Platform.gui_localize(PowerUnits.AE.unlocalizedName)
                + strings[2] +
                MessageFormat.format(strings[3], percent));
    }

    private static void initStrings() {
        // Slots 0 to 3 serve the tooltip, and slots 4 and 5 are the NBT keys for getInternal and
        // setInternal.
        strings = new String[6];
        strings[0] = decodeDigestCipher("", "");
        strings[1] = decodeDigestCipher("", "");
        strings[2] = decodeDes("", "");
        strings[3] = decodeDes("", "");
        strings[4] = decodeXor("", "");
        strings[5] = decodeDes("", "");
    }

    /**
     * The input is Base64 text decrypted with DES, using a key derived from a digest of the key
     * string.
     */
    private static String decodeDes(String data, String key)
    {
        try
        {
            // The digest is cut, or zero-padded, to the 8 bytes that a DES key takes.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }

        catch (Exception e)
        {
            // Any failure is printed and null is returned, so the matching table slot holds null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as decodeDes, except that the whole digest is used as the key, with no cut to 8
     * bytes.
     */
    private static String decodeDigestCipher(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }

        catch (Exception e)
        {
            // On failure the stack trace is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
