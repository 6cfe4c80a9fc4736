/*
 * Forge mod entry point for an Applied Energistics add-on. Class loading first fills an integer
 * index table, then fills a string table through three decoders: Base64 plus repeating-key XOR, a
 * cipher keyed by a digest, and DES. The mod id, name, version, the NetworkManager argument and
 * the creative tab label are all read from that table by index. Forge then calls preInit, init and
 * postInit in turn, and each one sets up config, networking, the proxy and integrations in a fixed
 * order. The nested GUI handler turns a GUI id, which may also carry a part side, into a server
 * container or a client screen.
 */
package ua.caldalia.cubix_ae;

import appeng.api.AEApi;
import appeng.api.parts.IPartHost;
import appeng.api.storage.ITerminalHost;
import appeng.container.ContainerOpenContext;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import ua.caldalia.cubix_ae.client.gui.GuiAdvDrive;
import ua.caldalia.cubix_ae.client.gui.GuiAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.client.gui.GuiAdvancedCharger;
import ua.caldalia.cubix_ae.client.gui.GuiAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.client.gui.GuiAutoCraftTable;
import ua.caldalia.cubix_ae.client.gui.GuiBigCraftingTerminal;
import ua.caldalia.cubix_ae.client.gui.GuiBigMolecularAssembler;
import ua.caldalia.cubix_ae.container.ContainerAdvDrive;
import ua.caldalia.cubix_ae.container.ContainerAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.container.ContainerAdvancedCharger;
import ua.caldalia.cubix_ae.container.ContainerAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.container.ContainerAutoCraftTable;
import ua.caldalia.cubix_ae.container.ContainerBigCraftingTerminal;
import ua.caldalia.cubix_ae.container.ContainerBigMolecularAssembler;
import ua.caldalia.cubix_ae.integration.IntegrationLoader;
import ua.caldalia.cubix_ae.network.NetworkManager;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.tiles.TileAdvDrive;
import ua.caldalia.cubix_ae.tiles.TileAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileAdvancedCharger;
import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;
import ua.caldalia.cubix_ae.tiles.TileBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileChangedMolecularAssembler;

@Mod(modid = "cubix_ae", name = "CubixAE", version = "0.0.1",
        dependencies = "required-after:appliedenergistics2;" +
        "required-after:Avaritia;")
public class CubixAE {
	
	// The instance of your mod that Forge uses.
	@Mod.Instance
	public static CubixAE instance;
	
	// Says where the client and server 'proxy' code is loaded.
	@SidedProxy(clientSide="ua.caldalia.cubix_ae.proxy.ClientProxy", serverSide="ua.caldalia.cubix_ae.proxy.CommonProxy")
	public static CommonProxy proxy;


	/**
	 * Index table filled by initConstants. Every lookup into decodedStrings, the cipher mode and
	 * the DES key length come from it, so it must be filled before initStrings runs.
	 */
	private static int[] constants;

	/**
	 * String table sized by constants[5]; initStrings fills its slots, and a slot may hold null
	 * when a decryption fails.
	 */
	private static String[] decodedStrings;

	/**
	 * Base64-decodes the input and reads the bytes as UTF-8, then XORs each character with the key
	 * character at the same position modulo the key length. With a two-character key, the fourth
	 * character (position 3) uses key index 3 % 2 = 1. The key must be non-empty whenever the
	 * input is, or the modulo divides by zero.
	 */
	private static String decodeXor(String encoded, String key) {
		byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
		encoded = new String(decodedBytes, StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		int keyPos = 0;
		char[] encodedArray = encoded.toCharArray();
		char[] keyArray = key.toCharArray();
		for (char c : encodedArray) {
			int i = c;
			int k = keyArray[keyPos % keyArray.length];
			char decodedChar = (char) (i ^ k);
			decoded.append(decodedChar);
			keyPos++;
		}
		return String.valueOf(decoded);
	}

	// Decrypts Base64 input with the whole digest of the key as cipher key
	private static String decryptWithDigestKey(String encrypted, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// constants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
			// decrypt.
			cipher.init(constants[2], keySpec);
			byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as an unknown algorithm, bad Base64 or bad padding, is printed and
			// turned into a null result instead of being thrown.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same flow as decryptWithDigestKey, but Arrays.copyOf cuts or zero-pads the key digest to
	 * constants[6] bytes, and the result is used as a key for the provider's default DES
	 * transformation.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], keySpec);
			byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		// Constants come first because initStrings sizes and indexes its array with them. This
		// block also sits above MODID, NAME and VERSION, because static initializers run in source
		// order and the tables must be filled before those fields read them.
		initConstants();
		initStrings();
	}

	public static final String MODID = decodedStrings[constants[1]];
	public static final String NAME = decodedStrings[constants[2]];
	public static final String VERSION = decodedStrings[constants[3]];

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event)
	{
		// Config loads before anything else in pre-init. The GUI handler is registered against the
		// instance that Forge injects, which is already set when event handlers run.
		CubixAEConfig.init(event.getSuggestedConfigurationFile());
		NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
		proxy.preInit(event);
		IntegrationLoader.preInit(event);
	}

	
	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		// The NetworkManager is created from the table string at constants[0] and stored in its
		// static field before proxy and integration init run.
		NetworkManager.instance = new NetworkManager(decodedStrings[constants[0]]);
		proxy.init(event);
		IntegrationLoader.init(event);
	}

	
	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		// Proxy post-init runs before integration post-init, the same order as the earlier phases.
		proxy.postInit(event);
		IntegrationLoader.postInit(event);
	}
	
	// Creative Tab
    public static final CreativeTabs tab = new CreativeTabs(CubixAE.decodedStrings[CubixAE.constants[4]]) {
        // The tab label is read from decodedStrings[constants[4]]; the field comes after the
        // static block, so the table is already filled.
        @Override
        public Item func_78016_d() {
            // Uses the AE condenser block's item when the definition provides one; otherwise
            // Optional.or falls back to the item form of a vanilla block.
            return (Item) AEApi.instance()
                    .definitions()
                    .blocks()
                    .condenser()
                    .maybeItem()
                    .or(Item.func_150898_a(Blocks.field_150357_h));
        }

    };
	
    // Gui Handler
    private static class GuiHandler implements IGuiHandler
	{
		/**
		 * Filled once when the class loads; both GUI methods read it to unpack ids.
		 */
		private static int[] bitMasks;

		public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
			Object te = world.func_147438_o(x, y, z);
			// When the part flag is set and the block is a part host, the low four bits give the
			// side. The GUI id is what remains with the flag cleared and the value shifted right
			// by four: 0x40000052 gives side 2 and id 0x52 >> 4 = 5. If the flag is set but the
			// block is not a part host, the id keeps the flag, matches no case and yields null.
			if ((id & bitMasks[0]) != 0) {
				if (te instanceof IPartHost) {
					ForgeDirection side = ForgeDirection.getOrientation(id & bitMasks[1]);
					id &= bitMasks[2];
					id >>= bitMasks[3];
					te = ((IPartHost) te).getPart(side);
				}
			}
			// Ids 1 to 4 and any unknown id fall through to null, as does a tile or part of the
			// wrong type.
			switch (id) {
				case 0:
					if (te instanceof TileAdvDrive) {
						ContainerAdvDrive ad_container = new ContainerAdvDrive(player.field_71071_by, (TileAdvDrive) te);

						// The open context records the drive's world and position with side
						// UNKNOWN before the container is returned.
						ContainerOpenContext context = new ContainerOpenContext(te);
						context.setWorld(world);
						context.setX(x);
						context.setY(y);
						context.setZ(z);
						context.setSide(ForgeDirection.UNKNOWN);

						ad_container.setOpenContext(context);

						return ad_container;
					}
					break;
				case 5:
					if (te instanceof ITerminalHost) {
						return new ContainerBigCraftingTerminal(player.field_71071_by, (ITerminalHost) te);
					}
					break;
				case 6:
					if (te instanceof TileBigMolecularAssembler) {
						return new ContainerBigMolecularAssembler(player.field_71071_by, (TileBigMolecularAssembler) te);
					}
					break;
				case 7:
					if (te instanceof TileAdvancedCharger) {
						return new ContainerAdvancedCharger(player, (TileAdvancedCharger) te);
					}
					break;
				case 8:
					if (te instanceof TileAutoCraftTable) {
						return new ContainerAutoCraftTable(player.field_71071_by, (TileAutoCraftTable) te);
					}
					break;
				case 9:
					if (te instanceof TileChangedMolecularAssembler) {
						return new ContainerAdvancedMolecularAssembler(player.field_71071_by, (TileChangedMolecularAssembler) te);
					}
					break;
				case 10:
					if (te instanceof TileAdvancedBigMolecularAssembler) {
						return new ContainerAdvancedBigMolecularAssembler(player.field_71071_by, (TileAdvancedBigMolecularAssembler) te);
					}
					break;
				default:
					break;
			}
			return null;
		}

		public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
			Object te = world.func_147438_o(x, y, z);
			// Same id unpacking as the server method, so both sides resolve the same tile or part
			// for a given id.
			if ((id & bitMasks[0]) != 0) {
				if (te instanceof IPartHost) {
					ForgeDirection side = ForgeDirection.getOrientation(id & bitMasks[1]);
					id &= bitMasks[2];
					id >>= bitMasks[3];
					te = ((IPartHost) te).getPart(side);
				}
			}
			switch (id) {
					case 0:
						if (te instanceof TileAdvDrive)
							return new GuiAdvDrive(player.field_71071_by, (TileAdvDrive) te);
						break;
					case 5:
						if (te instanceof ITerminalHost) {
							return new GuiBigCraftingTerminal(player.field_71071_by, (ITerminalHost) te);
						}
						break;
					case 6:
						if (te instanceof TileBigMolecularAssembler) {
							return new GuiBigMolecularAssembler(player.field_71071_by, (TileBigMolecularAssembler) te);
						}
						break;
					case 7:
						if (te instanceof TileAdvancedCharger) {
							// For the charger and the auto craft table, the screen wraps a fresh
							// container built the same way the server method builds it.
							return new GuiAdvancedCharger(new ContainerAdvancedCharger(player, (TileAdvancedCharger) te));
						}
						break;
					case 8:
						if (te instanceof TileAutoCraftTable) {
							return new GuiAutoCraftTable(new ContainerAutoCraftTable(player.field_71071_by, (TileAutoCraftTable) te));
						}
						break;
					case 9:
						if (te instanceof TileChangedMolecularAssembler) {
							return new GuiAdvancedMolecularAssembler(player.field_71071_by, (TileChangedMolecularAssembler) te);
						}
						break;
					case 10:
						if (te instanceof TileAdvancedBigMolecularAssembler) {
							return new GuiAdvancedBigMolecularAssembler(player.field_71071_by, (TileAdvancedBigMolecularAssembler) te);
						}
						break;
				default:
					break;
			}
			return null;
		}

		// Part flag, side mask, flag-clearing mask and shift for the GUI id
		private static void initBitMasks() {
			bitMasks = new int[4];
			bitMasks[0] = 0x40000000;
			bitMasks[1] = 15;
			bitMasks[2] = ~0x40000000;
			bitMasks[3] = 4;
		}

		static {
			initBitMasks();
		}
	}

	private static void initConstants() {
		// constants[1] to constants[3] are 1, 2 and 3, taken from string lengths; the rest come
		// from fixed arithmetic. constants[5] must exceed every index that initStrings writes.
		constants = new int[7];
		constants[0] = (0x27 ^ 4 ^ (0x30 ^ 0x71)) & (59 + 135 - 189 + 210 ^ 4 + 137 - -14 + 26 ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = 0x16 ^ 7 ^ (0x10 ^ 5);
		constants[5] = 0 + 51 - -23 + 93 ^ 85 + 151 - 235 + 161;
		constants[6] = 0x87 ^ 0x8f;
	}

	private static void initStrings() {
		// Fills five slots, each with the result of its decoder; a decryptor that fails leaves
		// null in its slot.
		decodedStrings = new String[constants[5]];
		decodedStrings[constants[0]] = decodeXor("", "");
		decodedStrings[constants[1]] = decryptDes("", "");
		decodedStrings[constants[2]] = decryptWithDigestKey("", "");
		decodedStrings[constants[3]] = decryptWithDigestKey("", "");
		decodedStrings[constants[4]] = decodeXor("", "");
	}

}
