/*
 * Registers a single Waila data provider for AE base tiles and, during the init phase, sends an
 * inter-mod message built from strings decoded when the class loads. The static initializer fills
 * an index table first and then the decoded string array, and init reads both.
 */
package ua.caldalia.cubix_ae.integration.waila;

import appeng.tile.AEBaseTile;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaRegistrar;

import ua.caldalia.cubix_ae.integration.IIntegration;
import ua.caldalia.cubix_ae.integration.Integration;

@Integration(modid = "Waila")
public class WailaIntegration implements IIntegration {

    /**
     * One provider instance serves all three callbacks (stack, body and NBT), so any state it
     * holds is shared across them.
     */
    public static void register(IWailaRegistrar registrar) {
        final IWailaDataProvider provider = new TMPartWailaDataProvider();

        registrar.registerStackProvider(provider, AEBaseTile.class);
        registrar.registerBodyProvider(provider, AEBaseTile.class);
        registrar.registerNBTProvider(provider, AEBaseTile.class);
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String slm, String ending) {

        // The Base64 bytes are read back as UTF-8 characters, so the XOR runs per char, not per
        // byte.
        byte[] base64decodedBytes = Base64.getDecoder().decode(slm.getBytes(StandardCharsets.UTF_8));
        slm = new String(base64decodedBytes, StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] endingChars = ending.toCharArray();
        // The key index wraps with modulo; with a 3-char key, i=4 uses key char 1.
        for (int i = 0, j = 0; i < slm.toCharArray().length; i++, j++) {
            decrypted.append((char) ((slm.toCharArray()[i] ^ endingChars[j % (endingChars.length)])));
        }
        return decrypted.toString();
    }

    @Override
    public void preInit(FMLPreInitializationEvent e) {

    }

    private static void initIndexTable() {
        indexTable = new int[4];
        // Both XORs give the same value, and x & ~x is 0, so slot 0 holds 0.
        indexTable[0] = (0x52 ^ 0xE) & ~(0x6C ^ 0x30);
        indexTable[1] = " ".length();
        indexTable[2] = "  ".length();
        indexTable[3] = "   ".length();
    }

    private static void initStrings() {
        // indexTable[3] is 3, so the array has slots 0 to 2.
        decodedStrings = new String[indexTable[3]];
        decodedStrings[indexTable[0]] = xorDecode("", "");
        decodedStrings[indexTable[1]] = xorDecode("", "");
        decodedStrings[indexTable[2]] = xorDecode("", "");
    }

    static {
        // This order matters because initStrings reads indexTable.
        initIndexTable();
        initStrings();
    }

    private static int[] indexTable;
    private static String[] decodedStrings;

    @Override
    public void init(FMLInitializationEvent e) {
        // The value sent is this class's fully qualified name followed by the third decoded
        // string.
        FMLInterModComms.sendMessage(decodedStrings[indexTable[0]], decodedStrings[indexTable[1]], new StringBuilder().append(WailaIntegration.class.getName()).append(decodedStrings[indexTable[2]]).toString());
    }

    @Override
    public void postInit(FMLPostInitializationEvent e) {

    }
}
