package ua.caldalia.cubix_ae.asm;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@IFMLLoadingPlugin.MCVersion("1.7.10")
@IFMLLoadingPlugin.SortingIndex(1001)
@IFMLLoadingPlugin.TransformerExclusions("ua.caldalia.cubix_ae.asm")
public class ASMCoreMod implements IFMLLoadingPlugin {

    private static String[] strings;

    /**
     * Set by injectData from FML's data map before it is read.
     */
    public static boolean isObfEnv;

    private static int[] ints;

    static {
        initIntConstants();
        initStringTable();
    }

    @Override
    public String[] getASMTransformerClass() {
        // Returns strings[0], the single transformer class name; it is null if its decryption
        // failed.
        return new String[]{strings[ints[1]]};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
        // Unboxing throws NullPointerException if the map has no entry under this key, which also
        // happens when the decrypted key is null.
        isObfEnv = (Boolean) data.get(strings[ints[0]]);
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }

    // Decodes an obfuscated string constant
    private static String decryptBlowfish(String encryptedString, String key) {
        try {
            // Uses the full 16-byte MD5 digest of the key string as the Blowfish key.
            SecretKeySpec blowfishKey = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // ints[2] is 2, which is Cipher.DECRYPT_MODE; the same value also sizes the string
            // table.
            cipher.init(ints[2], blowfishKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        ints = new int[3];
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 2;
    }

    private static void initStringTable() {
        // The indices come from ints: index 0 holds the transformer class name, and index 1 holds
        // the data-map key read in injectData.
        strings = new String[ints[2]];
        strings[ints[1]] = decryptBlowfish("eiXyE0S8ul0WTVzY7l+XtCdORjYqpDe5+jSR//+pOWQS50icWKk+GZ5UOOlldKOkz6Lj4miqMaw=", "ZmaLP");
        strings[ints[0]] = decryptBlowfish("17JEvzbwKQCoAfnaWKwuiqljRsP9R+HA0aqy2qhKkig=", "wrTWh");
    }
}
