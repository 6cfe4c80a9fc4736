package ua.caldalia.cubix_ae.proxy;

import appeng.api.AEApi;
import appeng.api.config.Upgrades;
import appeng.block.AEBaseBlock;
import appeng.core.features.ActivityState;
import appeng.core.features.BlockStackSrc;
import appeng.helpers.InterfaceTerminalSupportedClassProvider;
import appeng.tile.AEBaseTile;

import cpw.mods.fml.common.discovery.ASMDataTable;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.blocks.BlockAECharger;
import ua.caldalia.cubix_ae.blocks.BlockAEGrower;
import ua.caldalia.cubix_ae.blocks.BlockAEInscriber;
import ua.caldalia.cubix_ae.blocks.BlockAdvDrive;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedAECharger;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedAEGrower;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedAEInscriber;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedBigAssembler;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedCharger;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedEnergyCell;
import ua.caldalia.cubix_ae.blocks.BlockAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.blocks.BlockAutoCraftTable;
import ua.caldalia.cubix_ae.blocks.BlockAutoNeutronCompressor;
import ua.caldalia.cubix_ae.blocks.BlockBigMolecularAssembler;
import ua.caldalia.cubix_ae.blocks.BlockChangedMolecularAssembler;
import ua.caldalia.cubix_ae.blocks.BlockExtremeCraftingStorage;
import ua.caldalia.cubix_ae.blocks.BlockExtremeCraftingUnit;
import ua.caldalia.cubix_ae.blocks.BlockHybridBigAssembler;
import ua.caldalia.cubix_ae.blocks.BlockHybridMolecularAssembler;
import ua.caldalia.cubix_ae.blocks.BlockUltimateAECharger;
import ua.caldalia.cubix_ae.blocks.BlockUltimateAEGrower;
import ua.caldalia.cubix_ae.blocks.BlockUltimateAEInscriber;
import ua.caldalia.cubix_ae.blocks.BlockUltimateBigAssembler;
import ua.caldalia.cubix_ae.blocks.BlockUltimateMolecularAssembler;
import ua.caldalia.cubix_ae.items.CAItemBlock;
import ua.caldalia.cubix_ae.items.CAItemMultiParts;
import ua.caldalia.cubix_ae.items.FakeCraftingItem;
import ua.caldalia.cubix_ae.items.ItemBigEmptyPattern;
import ua.caldalia.cubix_ae.items.ItemBigPattern;
import ua.caldalia.cubix_ae.items.storage.AdvancedMaterialType;
import ua.caldalia.cubix_ae.items.storage.ItemAdvancedMaterial;
import ua.caldalia.cubix_ae.items.storage.ItemAdvancedStorageCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeCobblestoneCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeLavaCell;
import ua.caldalia.cubix_ae.items.storage.ItemCreativeWaterCell;
import ua.caldalia.cubix_ae.me.storage.CreativeCellHandler;
import ua.caldalia.cubix_ae.me.storage.CustomStorageCellHandler;
import ua.caldalia.cubix_ae.tiles.TileAECharger;
import ua.caldalia.cubix_ae.tiles.TileAEGrower;
import ua.caldalia.cubix_ae.tiles.TileAEInscriber;
import ua.caldalia.cubix_ae.tiles.TileAdvancedAECharger;
import ua.caldalia.cubix_ae.tiles.TileAdvancedAEGrower;
import ua.caldalia.cubix_ae.tiles.TileAdvancedAEInscriber;
import ua.caldalia.cubix_ae.tiles.TileAdvancedBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileAdvancedCharger;
import ua.caldalia.cubix_ae.tiles.TileAdvancedMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileAutoCraftTable;
import ua.caldalia.cubix_ae.tiles.TileBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileChangedMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileHybridBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileHybridMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileUltimateAECharger;
import ua.caldalia.cubix_ae.tiles.TileUltimateAEGrower;
import ua.caldalia.cubix_ae.tiles.TileUltimateAEInscriber;
import ua.caldalia.cubix_ae.tiles.TileUltimateBigMolecularAssembler;
import ua.caldalia.cubix_ae.tiles.TileUltimateMolecularAssembler;

public class CommonProxy {

	public static ItemAdvancedStorageCell ITEM_CELL_64M;

	private static String decryptAes(String encryptedData, String secretKey) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec key = new SecretKeySpec(digest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(2, key);
			byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedData = cipher.doFinal(decodedData);
			return new String(decryptedData, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String encryptedText, String key) {
		String base64Decoded = new String(
				Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8
		);

		StringBuilder result = new StringBuilder();
		char[] decodedChars = base64Decoded.toCharArray();
		char[] keyChars = key.toCharArray();
		int keyLength = keyChars.length;

		int keyIndex = 0;
		for (char currentChar : decodedChars) {
			result.append((char) (currentChar ^ keyChars[keyIndex % keyLength]));
			keyIndex++;
		}

		return String.valueOf(result);
	}
	public void registerTileItem(Class<? extends TileEntity> tile, Block blk, int meta) {
		BlockStackSrc ts = new BlockStackSrc(blk, meta, ActivityState.Enabled);
		AEBaseTile.registerTileItem(tile, ts);
	}
	public static ItemCreativeCobblestoneCell ITEM_CREATIVE_COBBLESTONE_CELL;
	public static ItemCreativeWaterCell ITEM_CREATIVE_WATER_CELL;
	public static ItemCreativeLavaCell ITEM_CREATIVE_LAVA_CELL;

	public static BlockAutoCraftTable BLOCK_AUTO_CRAFT_TABLE;
	public static BlockChangedMolecularAssembler BLOCK_CHANGED_MOLECULAR_ASSEMBLER;
	public static BlockAdvancedMolecularAssembler BLOCK_ADVANCED_MOLECULAR_ASSEMBLER;
	public static BlockHybridMolecularAssembler BLOCK_HYBRID_MOLECULAR_ASSEMBLER;
	public static BlockUltimateMolecularAssembler BLOCK_ULTIMATE_MOLECULAR_ASSEMBLER;
	public static BlockBigMolecularAssembler BLOCK_BIG_MOLECULAR_ASSEMBLER;
	public static BlockAdvancedBigAssembler BLOCK_ADVANCED_BIG_ASSEMBLER;
	public static BlockHybridBigAssembler BLOCK_HYBRID_BIG_ASSEMBLER;
	public static BlockUltimateBigAssembler BLOCK_ULTIMATE_BIG_ASSEMBLER;
	public static BlockAdvancedCharger BLOCK_ADVANCED_CHARGER;
	public static BlockAdvancedAECharger BLOCK_ADVANCED_AE_CHARGER;
	public static BlockUltimateAECharger BLOCK_ULTIMATE_AE_CHARGER;
	public static BlockAECharger BLOCK_AE_CHARGER;
	public static BlockAEGrower BLOCK_AE_GROWER;
	public static BlockAdvancedAEGrower BLOCK_ADVANCED_AE_GROWER;
	public static BlockUltimateAEGrower BLOCK_ULTIMATE_AE_GROWER;
	public static BlockAEInscriber BLOCK_AE_INSCRIBER;
	public static BlockAdvancedAEInscriber BLOCK_ADVANCED_AE_INSCRIBER;
	public static BlockUltimateAEInscriber BLOCK_ULTIMATE_AE_INSCRIBER;
	public static BlockAdvDrive BLOCK_ADV_DRIVE;
	public static BlockAutoNeutronCompressor BLOCK_AUTO_NEUTRON_COMPRESSOR;
	public static BlockExtremeCraftingUnit BLOCK_EXTREME_CRAFTING_UNIT;
	public static BlockExtremeCraftingStorage BLOCK_EXTREME_CRAFTING_STORAGE;
	public static BlockAdvancedEnergyCell BLOCK_ULTIMATE_ENERGY_CELL;
	public static BlockAdvancedEnergyCell BLOCK_HYBRID_ENERGY_CELL;
	public static BlockAdvancedEnergyCell BLOCK_ADVANCED_ENERGY_CELL;

	public static ItemBigPattern ITEM_BIG_PATTERN;
	public static ItemBigEmptyPattern ITEM_BIG_EMPTY_PATTERN;
	public static CAItemMultiParts ITEM_MULTI_PARTS;
	public static ItemAdvancedMaterial ITEM_ADVANCED_MATERIAL;
	public static ItemAdvancedStorageCell ITEM_CELL_256M;
	public static ItemAdvancedStorageCell ITEM_CELL_1G;
	public static FakeCraftingItem FAKE_CRAFTING_ITEM;
	private static String[] decodedStrings;
	private static int[] intConstants;

	static {
		initIntConstants();
		initDecodedStrings();
	}

	public void preInit(FMLPreInitializationEvent e) {
		registerItems();
		registerBlocks();
		registerTiles(e.getAsmData());
	}
	
	public void postInit(FMLPostInitializationEvent e) {
		registerTileItem(TileAdvancedCharger.class, BLOCK_ADVANCED_CHARGER);
		registerTileItem(TileAutoCraftTable.class, BLOCK_AUTO_CRAFT_TABLE);
		registerTileItem(TileChangedMolecularAssembler.class, BLOCK_CHANGED_MOLECULAR_ASSEMBLER);
		registerTileItem(TileAdvancedMolecularAssembler.class, BLOCK_ADVANCED_MOLECULAR_ASSEMBLER);
		registerTileItem(TileHybridMolecularAssembler.class, BLOCK_HYBRID_MOLECULAR_ASSEMBLER);
		registerTileItem(TileUltimateMolecularAssembler.class, BLOCK_ULTIMATE_MOLECULAR_ASSEMBLER);
		registerTileItem(TileBigMolecularAssembler.class, BLOCK_BIG_MOLECULAR_ASSEMBLER);
		registerTileItem(TileAECharger.class, BLOCK_AE_CHARGER);
		registerTileItem(TileAdvancedAECharger.class, BLOCK_ADVANCED_AE_CHARGER);
		registerTileItem(TileUltimateAECharger.class, BLOCK_ULTIMATE_AE_CHARGER);
		registerTileItem(TileAEGrower.class, BLOCK_AE_GROWER);
		registerTileItem(TileAdvancedAEGrower.class, BLOCK_ADVANCED_AE_GROWER);
		registerTileItem(TileUltimateAEGrower.class, BLOCK_ULTIMATE_AE_GROWER);
		registerTileItem(TileAEInscriber.class, BLOCK_AE_INSCRIBER);
		registerTileItem(TileAdvancedAEInscriber.class, BLOCK_ADVANCED_AE_INSCRIBER);
		registerTileItem(TileUltimateAEInscriber.class, BLOCK_ULTIMATE_AE_INSCRIBER);

		registerTileItem(TileAdvancedBigMolecularAssembler.class, BLOCK_ADVANCED_BIG_ASSEMBLER);
		registerTileItem(TileHybridBigMolecularAssembler.class, BLOCK_HYBRID_BIG_ASSEMBLER);
		registerTileItem(TileUltimateBigMolecularAssembler.class, BLOCK_ULTIMATE_BIG_ASSEMBLER);

		Upgrades.SPEED.registerItem(new ItemStack(BLOCK_BIG_MOLECULAR_ASSEMBLER), intConstants[3]);
		Upgrades.SPEED.registerItem(new ItemStack(BLOCK_ADVANCED_CHARGER), intConstants[4]);

		InterfaceTerminalSupportedClassProvider.register(TileChangedMolecularAssembler.class);
		InterfaceTerminalSupportedClassProvider.register(TileAdvancedMolecularAssembler.class);
		InterfaceTerminalSupportedClassProvider.register(TileHybridMolecularAssembler.class);
		InterfaceTerminalSupportedClassProvider.register(TileUltimateMolecularAssembler.class);
	}

    public void init(FMLInitializationEvent e) {
		AEApi.instance().registries().cell().addCellHandler(new CustomStorageCellHandler());
		AEApi.instance().registries().cell().addCellHandler(new CreativeCellHandler());
		RecipeHandler.registerCableRecipes();
	}

	/*getting the name from the item's unlocalized name and setting the creative tab*/
	public String prepareItem(Item itm) {
		String unlocalizedName = itm.func_77658_a().substring(intConstants[3]);
		if (unlocalizedName.equals(decodedStrings[intConstants[7]])) {
			unlocalizedName = itm.getClass().getSimpleName();
			itm.func_77655_b(unlocalizedName);
		}
		itm.func_77637_a(CubixAE.tab);
		return unlocalizedName;
	}

	public void registerTileItem(Class<? extends TileEntity> tile, Block itm) {
		registerTileItem(tile, itm, intConstants[5]);
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[4]];
		decodedStrings[intConstants[5]] = decryptAes("", "");
		decodedStrings[intConstants[6]] = decryptXor("", "");
		decodedStrings[intConstants[7]] = decryptAes("", "");
	}

	public BlockAdvancedEnergyCell registerEnergyCell(BlockAdvancedEnergyCell.AdvancedCellType cellType) {
		BlockAdvancedEnergyCell blk = new BlockAdvancedEnergyCell(cellType);
		registerAEBlock(blk);
		registerTileItem((Class<? extends TileEntity>) cellType.getTileClass(), blk);
		return blk;
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = ~0x5906 & 0x15906;
		intConstants[1] = -(~0x4105 & 0x7fbf) & (~0x4002 & 0x47ebb);
		intConstants[2] = ~0x774f & 0x10774f;
		intConstants[3] = 0x35 ^ 0x6f ^ (0xdf ^ 0x80);
		intConstants[4] = '\u0003';
		intConstants[5] = (114 + 46 - 2 + 31 ^ 116 + 135 - 126 + 50) & (136 + 200 - 256 + 129 ^ 84 + 149 - 226 + 188 ^ -1);
		intConstants[6] = '\u0001';
		intConstants[7] = '\u0002';
	}

    private void registerTiles(ASMDataTable asmDataTable) {
		asmDataTable.getAll(Tile.class.getName()).forEach(this::processTile);
    }

	private void processTile(ASMDataTable.ASMData data) {
		if(!data.getClassName().startsWith(decodedStrings[intConstants[5]])) return;
		try {
			Class<? extends TileEntity> tile = (Class<? extends TileEntity>) Class.forName(data.getClassName());
			if(!TileEntity.class.isAssignableFrom(tile)) return;
			GameRegistry.registerTileEntity(tile, tile.getSimpleName());
		} catch (Exception ignored) {ignored.printStackTrace();}
	}

	private String prepareBlock(Block blk) {
		String unlocalizedName = blk.func_149739_a().substring(intConstants[3]);
		if (unlocalizedName.equals(decodedStrings[intConstants[6]])) {
			unlocalizedName = blk.getClass().getSimpleName();
			blk.func_149663_c(unlocalizedName);
		}
		blk.func_149647_a(CubixAE.tab);
		return unlocalizedName;
	}

	private void registerAEBlock(AEBaseBlock blk) {
		GameRegistry.registerBlock(blk, blk.getItemBlockClass(), prepareBlock(blk));
	}

	private void registerBlock(Block blk) {
		GameRegistry.registerBlock(blk, prepareBlock(blk));
	}

	public void registerItem(Item itm) {
		GameRegistry.registerItem(itm, prepareItem(itm));
	}

	public void registerItems () {
		registerItem(ITEM_BIG_PATTERN = new ItemBigPattern());
		registerItem(ITEM_BIG_EMPTY_PATTERN = new ItemBigEmptyPattern());
		registerItem(ITEM_MULTI_PARTS = new CAItemMultiParts(AEApi.instance().partHelper()));
		registerItem(ITEM_ADVANCED_MATERIAL = new ItemAdvancedMaterial());
		registerItem(ITEM_CELL_64M = new ItemAdvancedStorageCell(AdvancedMaterialType.Cell64M, intConstants[0]));
		registerItem(ITEM_CELL_256M = new ItemAdvancedStorageCell(AdvancedMaterialType.Cell256M, intConstants[1]));
		registerItem(ITEM_CELL_1G = new ItemAdvancedStorageCell(AdvancedMaterialType.Cell1G, intConstants[2]));
		registerItem(FAKE_CRAFTING_ITEM = new FakeCraftingItem());


		registerItem(ITEM_CREATIVE_COBBLESTONE_CELL = new ItemCreativeCobblestoneCell());
		registerItem(ITEM_CREATIVE_WATER_CELL = new ItemCreativeWaterCell());
		registerItem(ITEM_CREATIVE_LAVA_CELL = new ItemCreativeLavaCell());
	}

	public void registerBlocks () {
		GuiBridgeProxy.init();
		registerAEBlock(BLOCK_ADV_DRIVE = new BlockAdvDrive());
		BLOCK_ADVANCED_ENERGY_CELL = registerEnergyCell(BlockAdvancedEnergyCell.AdvancedCellType.ADVANCED);
		BLOCK_HYBRID_ENERGY_CELL = registerEnergyCell(BlockAdvancedEnergyCell.AdvancedCellType.HYBRID);
		BLOCK_ULTIMATE_ENERGY_CELL = registerEnergyCell(BlockAdvancedEnergyCell.AdvancedCellType.ULTIMATE);
		registerAEBlock(BLOCK_BIG_MOLECULAR_ASSEMBLER = new BlockBigMolecularAssembler());
		GameRegistry.registerBlock(BLOCK_ADVANCED_CHARGER = new BlockAdvancedCharger(), CAItemBlock.class, prepareBlock(BLOCK_ADVANCED_CHARGER));
		GameRegistry.registerBlock(BLOCK_AUTO_CRAFT_TABLE = new BlockAutoCraftTable(), CAItemBlock.class, prepareBlock(BLOCK_AUTO_CRAFT_TABLE));
		registerAEBlock(BLOCK_CHANGED_MOLECULAR_ASSEMBLER = new BlockChangedMolecularAssembler());
		registerAEBlock(BLOCK_ADVANCED_MOLECULAR_ASSEMBLER = new BlockAdvancedMolecularAssembler());
		registerAEBlock(BLOCK_HYBRID_MOLECULAR_ASSEMBLER = new BlockHybridMolecularAssembler());
		registerAEBlock(BLOCK_ULTIMATE_MOLECULAR_ASSEMBLER = new BlockUltimateMolecularAssembler());
		registerAEBlock(BLOCK_AUTO_NEUTRON_COMPRESSOR = new BlockAutoNeutronCompressor());
		registerAEBlock(BLOCK_EXTREME_CRAFTING_UNIT = new BlockExtremeCraftingUnit());
		registerAEBlock(BLOCK_EXTREME_CRAFTING_STORAGE = new BlockExtremeCraftingStorage());
		GameRegistry.registerBlock(BLOCK_AE_CHARGER = new BlockAECharger(), CAItemBlock.class, prepareBlock(BLOCK_AE_CHARGER));
		GameRegistry.registerBlock(BLOCK_ADVANCED_AE_CHARGER = new BlockAdvancedAECharger(), CAItemBlock.class, prepareBlock(BLOCK_ADVANCED_AE_CHARGER));
		GameRegistry.registerBlock(BLOCK_ULTIMATE_AE_CHARGER = new BlockUltimateAECharger(), CAItemBlock.class, prepareBlock(BLOCK_ULTIMATE_AE_CHARGER));
		GameRegistry.registerBlock(BLOCK_AE_INSCRIBER = new BlockAEInscriber(), CAItemBlock.class, prepareBlock(BLOCK_AE_INSCRIBER));
		GameRegistry.registerBlock(BLOCK_ADVANCED_AE_INSCRIBER = new BlockAdvancedAEInscriber(), CAItemBlock.class, prepareBlock(BLOCK_ADVANCED_AE_INSCRIBER));
		GameRegistry.registerBlock(BLOCK_ULTIMATE_AE_INSCRIBER = new BlockUltimateAEInscriber(), CAItemBlock.class, prepareBlock(BLOCK_ULTIMATE_AE_INSCRIBER));
		GameRegistry.registerBlock(BLOCK_AE_GROWER = new BlockAEGrower(), CAItemBlock.class, prepareBlock(BLOCK_AE_GROWER));
		GameRegistry.registerBlock(BLOCK_ADVANCED_AE_GROWER = new BlockAdvancedAEGrower(), CAItemBlock.class, prepareBlock(BLOCK_ADVANCED_AE_GROWER));
		GameRegistry.registerBlock(BLOCK_ULTIMATE_AE_GROWER = new BlockUltimateAEGrower(), CAItemBlock.class, prepareBlock(BLOCK_ULTIMATE_AE_GROWER));
		registerAEBlock(BLOCK_ADVANCED_BIG_ASSEMBLER = new BlockAdvancedBigAssembler());
		registerAEBlock(BLOCK_HYBRID_BIG_ASSEMBLER = new BlockHybridBigAssembler());
		registerAEBlock(BLOCK_ULTIMATE_BIG_ASSEMBLER = new BlockUltimateBigAssembler());
	}

}
