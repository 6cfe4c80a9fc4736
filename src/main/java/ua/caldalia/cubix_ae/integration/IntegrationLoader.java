/*
 * Finds classes carrying the Integration annotation in Forge's ASM scan, keeps those whose mods
 * are present and that implement IIntegration, then relays each lifecycle event to all of them.
 * preInit must run first: it fills the shared static map, which init, postInit and isModLoaded
 * only read. The static initializer builds the number table before the string table, because
 * string lookups and the cipher helpers index through the number table.
 */
package ua.caldalia.cubix_ae.integration;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.discovery.ASMDataTable;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IntegrationLoader {

/**
 * Filled once in the static block; checkMod and addIntegration read its entries through indexes
 * held in intTable.
 */
private static String[] stringTable;

private static int[] intTable;

	/**
	 * Answers from the integrations registered in preInit, not from Forge's mod list, so it
	 * returns false for every id before preInit runs.
	 */
	public static boolean isModLoaded(String modid) {
		return integrations.containsKey(modid);
	}

	/**
	 * Keys are the modid, extended with the dependency list when the annotation has deps, so
	 * isModLoaded can only match the exact key addIntegration built.
	 */
	private static final HashMap<String, IIntegration> integrations;

	// True only when the annotated mod and all of its dependencies are loaded
	private static boolean checkMod(ASMDataTable.ASMData data) {
		
		// Reads the annotation values straight from the scan data, so the class does not have to
		// be loaded to decide whether it applies.
		String modid = (String) data.getAnnotationInfo().getOrDefault(stringTable[intTable[0]], stringTable[intTable[1]]);
		if (!Loader.isModLoaded(modid)) {
			return intTable[0] != 0;
		}
		String[] deps = (String[]) data.getAnnotationInfo().getOrDefault(stringTable[intTable[2]], new String[intTable[0]]);
		// Stops at the first dependency that is not loaded.
		for (String dep : deps) {
			if (!Loader.isModLoaded(dep)) {
				return intTable[0] != 0;
			}
		}
		return intTable[1] != 0;
	}

    private static void initStringTable() {
		stringTable = new String[intTable[6]];
		stringTable[intTable[0]] = decryptDes("", "");
		stringTable[intTable[1]] = decryptBlowfish("", "");
		stringTable[intTable[2]] = decryptDes("", "");
		stringTable[intTable[3]] = decryptBlowfish("", "");
		stringTable[intTable[4]] = decryptDes("", "");
		stringTable[intTable[5]] = decryptDes("", "");
	}

	public static void init(FMLInitializationEvent event) {
		// Runs in the map's iteration order, which HashMap does not tie to registration order.
		integrations.values().forEach(integration -> integration.init(event));
	}
    private static void initIntTable() {
		intTable = new int[8];
		intTable[0] = (0xB4 ^ 0xA3) & ~(0x86 ^ 0x91);
		intTable[1] = " ".length();
		intTable[2] = "  ".length();
		intTable[3] = "   ".length();
		intTable[4] = 0x6C ^ 0x68;
		intTable[5] = (43 + 104 - 32 + 53 ^ 15 + 137 - 17 + 38);
		intTable[6] = 0xC6 ^ 0xC0;
		intTable[7] = 0xF9 ^ 0x9F ^ 0x36 ^ 0x58;
	}

    private static String decryptBlowfish(String encryptedText, String password) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void postInit(FMLPostInitializationEvent event) {
		integrations.values().forEach(integration -> integration.postInit(event));
	}

	static {
		// Order matters: initStringTable and the cipher helpers index into intTable, so it must
		// exist first.
		initIntTable();
		initStringTable();
		integrations = new HashMap<>();
	}

	public static void preInit(FMLPreInitializationEvent aEvent) {
		// Every class FML found annotated with Integration, whether or not it implements
		// IIntegration.
		Iterator<ASMDataTable.ASMData> iterator = aEvent.getAsmData().getAll(Integration.class.getName()).iterator();
		while (iterator.hasNext()) {
			ASMDataTable.ASMData data = iterator.next();
			try {
				// Class.forName runs only after checkMod passes, so classes that reference absent
				// mods are not loaded here.
				if (checkMod(data)) {
					Class<?> clazz = Class.forName(data.getClassName());
					Integration integration = clazz.getAnnotation(Integration.class);

					// Annotated classes that do not implement IIntegration are skipped without any
					// message.
					if (IIntegration.class.isAssignableFrom(clazz)) {
						// newInstance needs an accessible no-argument constructor; its failures
						// are caught below and printed, and the scan continues with the next
						// class.
						addIntegration(integration, (IIntegration) clazz.newInstance());
					}
				}
			} catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
				e.printStackTrace();
			}
		}
		// preInit is forwarded only after every candidate has been registered, so each integration
		// sees the full map.
		integrations.values().forEach(integration -> integration.preInit(aEvent));
	}

    private static String decryptDes(String encryptedText, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[7]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Public, so integrations can also be registered by hand; a null annotation, as from a class
     * without one, is ignored.
     */
    public static void addIntegration(Integration integration, IIntegration iIntegration) {
		if (integration == null) {
			return;
		}
		
		String tempName = integration.modid();
		
		// With deps, the key becomes the modid followed by table-provided strings around the
		// joined dependency ids.
		if (integration.deps().length > 0) {
			tempName += stringTable[intTable[3]];
			tempName += String.join(stringTable[intTable[4]], integration.deps());
			tempName += stringTable[intTable[5]];
		}
		
		// A second integration with the same key replaces the first.
		integrations.put(tempName, iIntegration);
	}
}
