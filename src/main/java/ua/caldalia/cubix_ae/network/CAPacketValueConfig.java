/*
 * Carries a name/value string pair between client and server and routes it to the receiving
 * player's open container. Both constructors use the same layout: two writeUTF strings on send and
 * two readUTF calls on receive. Names are matched against a string table built once in the static
 * initializer, whose slots are chosen through the constants array. On the client, a matching
 * prefix forwards the rest of the name to an ISyncDataReceiver. On the server, the name picks a
 * pattern-terminal action or an auto-craft-table update parsed from the value.
 */
package ua.caldalia.cubix_ae.network;

import appeng.core.AELog;
import appeng.core.sync.network.INetworkInfo;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

import ua.caldalia.cubix_ae.api.ISyncDataReceiver;
import ua.caldalia.cubix_ae.container.ContainerAutoCraftTable;
import ua.caldalia.cubix_ae.container.ContainerBigPatternTerminal;

public class CAPacketValueConfig extends CADefaultPacket {
    /**
     * Set once by either constructor; the handlers compare Name against table entries and read
     * Value as a flag or as a split pair.
     */
    private final String Name, Value;
    // String table, decoded once when the class is loaded
    private static String[] decodedStrings;
    /**
     * Index table where slot i holds i-1 for every i from 2 to 14, so constants[9] is 8 and
     * constants[14] is 13; slot 0 holds 0 and slot 1 holds -1.
     */
    private static int[] constants;
    
    static {
        // initConstants must come first, because the decode helpers and the table indexes read
        // constants; reversing the calls would fail with a NullPointerException during class
        // initialization.
        initConstants();
        initStrings();    }
    
    /**
     * Base64-decodes the input, then XORs each character with the key, cycling through the key
     * from index 0; with key "ab", characters 0, 1 and 2 use a, b and a.
     */
    private static String decodeXor(String encoded, String key) {
        byte[] encodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(encodedBytes, StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return decoded.toString();
    }

    /**
     * Uses the digest of pass as the raw key bytes, Base64-decodes the input and decrypts it as
     * UTF-8.
     */
    private static String decryptWithDigestKey(String encrypted, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), ""
            );
            Cipher cipher = Cipher.getInstance("");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and yields null, and that null is stored in the string table.
            return null;
        }
    }

    public CAPacketValueConfig(final String name, final String value) {
        this.Name = name;
        this.Value = value;
        
        final ByteBuf data = this.getByteBuf();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(bytes);

        // Both strings are staged in a byte array first, so if either writeUTF throws (for
        // example, over 65535 encoded bytes), nothing reaches the packet buffer and the error is
        // only logged.
        try {
            stream.writeUTF(name);
            stream.writeUTF(value);
            data.writeBytes(bytes.toByteArray());
        } catch (Exception e) {
            AELog.debug(e);
        }
    }

    public CAPacketValueConfig(final ByteBuf stream) throws IOException {
        // Reads straight from the buffer's backing array from readerIndex onward, so the ByteBuf
        // must have an accessible array; the ByteBuf's own reader index is left unmoved.
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(stream.array(), stream.readerIndex(), stream.readableBytes()));
        this.Name = data.readUTF();
        this.Value = data.readUTF();
    }
    
    private static void initStrings() {
        // Thirteen slots; the calls below fill slots 0 through 12 through constants[0] and
        // constants[2..13].
        decodedStrings = new String[constants[14]];
        decodedStrings[constants[0]] = decryptWithDigestKey("", "");
        decodedStrings[constants[2]] = decryptWithDigestKey("", "");
        decodedStrings[constants[3]] = decodeXor("", "");
        decodedStrings[constants[4]] = decryptWithDigestKey("", "");
        decodedStrings[constants[5]] = decodeXor("", "");
        decodedStrings[constants[6]] = decodeXor("", "");
        decodedStrings[constants[7]] = decryptWithDigestKey("", "");
        decodedStrings[constants[8]] = decryptDes("", "");
        decodedStrings[constants[9]] = decodeXor("", "");
        decodedStrings[constants[10]] = decodeXor("", "");
        decodedStrings[constants[11]] = decryptDes("", "");
        decodedStrings[constants[12]] = decodeXor("", "");
        decodedStrings[constants[13]] = decryptDes("", "");
    }
    
    private static String decryptDes(String encrypted, String pass) {
        try {
            // The digest is cut to 8 bytes (constants[9]), the key length DES expects.
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), constants[9]), 
                    "DES"
                );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[15];
        constants[0] = 0;
        constants[1] = -1;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
    }

    @Override
    public void clientPacketData(final INetworkInfo network, final CADefaultPacket packet, final EntityPlayer player) {
        final Container container = player.field_71070_bA;
        // On a prefix match, the first nine characters (constants[10]) are dropped before the name
        // reaches the container.
        if ((Name.startsWith(decodedStrings[constants[13]])) & (container instanceof ISyncDataReceiver))
            ((ISyncDataReceiver) container).receivePacket(Name.substring(constants[10]), Value);
    }
    
    @Override
    public void serverPacketData(final INetworkInfo network, final CADefaultPacket packet, final EntityPlayer player) {
        final Container container = player.field_71070_bA;
        // Only the first table entry is checked as a prefix here; the exact name then selects one
        // of four terminal actions.
        if ((Name.startsWith(decodedStrings[constants[0]])) & (container instanceof ContainerBigPatternTerminal)) {
            final ContainerBigPatternTerminal terminal = (ContainerBigPatternTerminal) container;

            int id = -1;
            if (Name.equals(decodedStrings[constants[2]])) {
                id = 0;
            } else if (Name.equals(decodedStrings[constants[3]])) {
                id = 1;
            } else if (Name.equals(decodedStrings[constants[4]])) {
                id = 2;
            } else if (Name.equals(decodedStrings[constants[5]])) {
                id = 3;
            }
            
            // An unmatched name leaves id at -1, which no case handles, so the packet is ignored.
            switch (id) {
                case 3:
                    terminal.getPatternTerminal().setSubstitution(Value.equals(decodedStrings[constants[7]]));
                    break;
                case 2:
                    terminal.clear();
                    break;
                case 1:
                    terminal.encode();
                    break;
                case 0:
                    terminal.getPatternTerminal().setCraftingRecipe(Value.equals(decodedStrings[constants[6]]));
                    break;
            }
        }

        // This check is not an else branch, so both container checks run for every packet.
        if ((Name.startsWith(decodedStrings[constants[8]])) & (container instanceof ContainerAutoCraftTable)) {
            final String[] sub = Value.split(decodedStrings[constants[9]]);
            // Value must split into exactly two parts (constants[3] is 2), an index then a flag or
            // count; split drops trailing empty strings, so a value whose second part is empty
            // gives one part and returns.
            if (sub.length != constants[3])
                return;
            int id = -1;
            if (Name.equals(decodedStrings[constants[10]])) {
                id = 0;
            } else if (Name.equals(decodedStrings[constants[11]])) {
                id = 1;
            }
            switch (id) {
                case 0:
                    try {
                        // For example, a first part of "4" targets entry 4, and the second part
                        // enables it only if it equals table entry 12.
                        final int id_ = Integer.parseInt(sub[constants[0]]);
                        final boolean enabled = sub[constants[2]].equals(decodedStrings[constants[12]]);
                        ((ContainerAutoCraftTable) container).getTile().setEnabled(id_, enabled);
                    } catch (ArithmeticException | NumberFormatException ignored) {
                    }
                    break;
                case 1:
                    try {
                        // Both parts must parse as integers; malformed input throws
                        // NumberFormatException, which is caught, so nothing changes.
                        final int id_ = Integer.parseInt(sub[constants[0]]);
                        final int count = Integer.parseInt(sub[constants[2]]);
                        ((ContainerAutoCraftTable) container).getTile().setCount(id_, count);
                    } catch (ArithmeticException | NumberFormatException ignored) {
                    }
                    break;
            }
        }
    }
    
}
