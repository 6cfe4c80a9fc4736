/*
 * Adds a Waila channel line for cable parts that also implement ICustomChannelCount, showing used
 * channels against the part's maximum. getNBTData copies the part's short channel value from the
 * part's own NBT into the tag it returns. getWailaBody reads accessor.getNBTData() through
 * getUsedChannels, which falls back to a per-part cache when the tag lacks the value. The static
 * initializer builds intTable before stringTable because every key, array size and cipher mode is
 * looked up through intTable, and ID_USED_CHANNELS is copied from stringTable afterwards.
 */
package ua.caldalia.cubix_ae.integration.waila;

import appeng.api.implementations.parts.IPartCable;
import appeng.api.parts.IPart;
import appeng.core.localization.WailaText;
import appeng.integration.modules.waila.part.BasePartWailaDataProvider;

import gnu.trove.map.TObjectShortMap;
import gnu.trove.map.hash.TObjectShortHashMap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.asm.util.ICustomChannelCount;

public class TMChannelWailaDataProvider extends BasePartWailaDataProvider {
    private static String[] stringTable;
    private static int[] intTable;
    /**
     * Holds the last used-channel count seen for each part, keyed by the part object; entries are
     * only ever added or overwritten.
     */
    private final TObjectShortMap<IPart> cache;
    private static final String ID_USED_CHANNELS;

    static {
        initIntTable();
        initStringTable();
        // Must follow initStringTable, since the value is read from the filled table.
        ID_USED_CHANNELS = TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[7]];
    }

    public TMChannelWailaDataProvider() {
        this.cache = (TObjectShortMap<IPart>)new TObjectShortHashMap();
    }

    @Override
    public NBTTagCompound getNBTData(final EntityPlayerMP player, final IPart part, final TileEntity tileEntity, final NBTTagCompound tag, final World world, final int x, final int y, final int z) {
        // Both interfaces are required; for any other part the tag is returned exactly as passed
        // in.
        if (part instanceof ICustomChannelCount && part instanceof IPartCable) {
            final NBTTagCompound compound = new NBTTagCompound();
            // The part writes into a scratch compound, so tag gains only the one short value and
            // not the part's whole state.
            part.writeToNBT(compound);
            if (compound.func_74764_b(TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[4]])) {
                // The presence check uses the key in slot intTable[4], while the read uses slot
                // intTable[5] and the write uses slot intTable[6].
                final short value = compound.func_74765_d(TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[5]]);
                tag.func_74777_a(TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[6]], value);
            }
        }
        return tag;
    }

    @Override
    public List<String> getWailaBody(final IPart part, final List<String> tooltip, final IWailaDataAccessor accessor, final IWailaConfigHandler config) {
        if (part instanceof ICustomChannelCount && part instanceof IPartCable) {
            final NBTTagCompound tag = accessor.getNBTData();
            final short usedChannels = this.getUsedChannels(part, tag, this.cache);
            // The cast to short keeps only the low 16 bits of the maximum, which is shown only
            // when useCustomText is zero.
            final short maxChannels = (short)((ICustomChannelCount)part).getMaxChannelSize();
            // Parts whose channel size reaches Integer.MAX_VALUE show a text label instead of the number.
            int useCustomText = ((ICustomChannelCount)part).getMaxChannelSize() >= TMChannelWailaDataProvider.intTable[0] ? TMChannelWailaDataProvider.intTable[1] : TMChannelWailaDataProvider.intTable[2];
            // The format gets the used count and either the label in stringTable[intTable[2]] or
            // the boxed short maximum.
            tooltip.add(String.format(WailaText.Channels.getLocal(), usedChannels, useCustomText != 0 ? TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[2]] : Short.valueOf(maxChannels)));
        }
        return tooltip;
    }

    // Reads the used channel count from the synced tag, falling back to the last cached value.
    private short getUsedChannels(final IPart part, final NBTTagCompound tag, final TObjectShortMap<IPart> cache) {
        int usedChannels;
        // Presence is checked under the key in slot intTable[1], and the value is read under the
        // key in slot intTable[3].
        if (tag.func_74764_b(TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[1]])) {
            usedChannels = tag.func_74765_d(TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[3]]);
            // Caching each fresh value lets a later call whose tag lacks the key still show this
            // part's last count.
            this.cache.put(part, (short)usedChannels);
        }
        else if (this.cache.containsKey(part)) {
            usedChannels = this.cache.get((Object)part);
        }
        else {
            // With no tag data and no cached entry, the count is the default held in intTable[2].
            usedChannels = TMChannelWailaDataProvider.intTable[2];
        }
        // Every path stores a value that came from a short, so this narrowing loses nothing.
        return (short)usedChannels;
    }

    private static String decryptBlowfishDefault(String encrypted, final String secretKey) {
        try {
            final MessageDigest keyDigest = MessageDigest.getInstance("");
            // The whole digest is used as the key; unlike decryptDes, it is not resized.
            final byte[] keyBytes = keyDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec blowfishKey = new SecretKeySpec(keyBytes, "");
            final Cipher cipher = Cipher.getInstance("");
            // intTable[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(TMChannelWailaDataProvider.intTable[3], blowfishKey);
            final byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            encrypted = new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Every exception is printed and mapped to null, so a failed slot in stringTable holds
            // null.
            e.printStackTrace();
            return null;
        }
        return encrypted;
    }

    private static boolean isLessThan(final int n, final int length) {
        return n < length;
    }

    private static String decryptDes(String encrypted, final String secretKey) {
        try {
            final MessageDigest keyDigest = MessageDigest.getInstance("");
            final byte[] keyBytes = keyDigest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf cuts the digest down, or zero-pads it, to the length in intTable[9]
            // before it becomes the DES key.
            final SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(keyBytes, TMChannelWailaDataProvider.intTable[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(TMChannelWailaDataProvider.intTable[3], desKey);
            final byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            encrypted = new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Like the other decoders, failures print a stack trace and return null instead of
            // throwing.
            e.printStackTrace();
            return null;
        }
        return encrypted;
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String decodeXorString(String encrypted, final String secretKey) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        int keyIndex = TMChannelWailaDataProvider.intTable[2];
        final char[] array;
        final int length = (array = encrypted.toCharArray()).length;
        int charIndex = TMChannelWailaDataProvider.intTable[2];
        while (isLessThan(charIndex, length)) {
            final char encryptedChar = array[charIndex];
            // The modulo wraps the key, so with a 4-character key the character at index 6 is
            // XORed with key character 2.
            final char decryptedChar = (char)(encryptedChar ^ secretKey.toCharArray()[keyIndex % secretKey.length()]);
            decrypted.append(decryptedChar);
            ++keyIndex;
            ++charIndex;
        }
        return String.valueOf(decrypted);
    }

    private static void initIntTable() {
        (intTable = new int[10])[0] = -" ".length() & (~0 & 0x7fffffff);
        TMChannelWailaDataProvider.intTable[1] = 1;
        TMChannelWailaDataProvider.intTable[2] = (47 + 45 - 15 + 69 ^ 127 + 58 - 126 + 112) & (83 + 121 - 64 + 32 ^ 120 + 51 - 84 + 62 ^ -" ".length());
        // Slots 3 and 4 hold the lengths of two- and three-space strings, 2 and 3.
        TMChannelWailaDataProvider.intTable[3] = "  ".length();
        TMChannelWailaDataProvider.intTable[4] = "   ".length();
        TMChannelWailaDataProvider.intTable[5] = 0x94 ^ 0xba ^ (0x28 ^ 2);
        TMChannelWailaDataProvider.intTable[6] = 0x54 ^ 0x51;
        TMChannelWailaDataProvider.intTable[7] = 0x8e ^ 0x88;
        TMChannelWailaDataProvider.intTable[8] = 50 + 59 - -24 + 14 ^ 112 + 79 - 84 + 41;
        TMChannelWailaDataProvider.intTable[9] = 0x26 ^ 0x2e;
    }

    private static void initStringTable() {
        (stringTable = new String[TMChannelWailaDataProvider.intTable[8]])[TMChannelWailaDataProvider.intTable[2]] = decryptDes("", "");
        TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[1]] = decryptDes("", "");
        TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[3]] = decodeXorString("", "");
        TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[4]] = decryptDes("", "");
        TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[5]] = decryptDes("", "");
        TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[6]] = decryptBlowfishDefault("", "");
        TMChannelWailaDataProvider.stringTable[TMChannelWailaDataProvider.intTable[7]] = decodeXorString("", "");
    }
}
