/*
 * Adds advanced fluid storage content when the extracells mod is present. Pre-init creates one
 * shared material item and four fluid storage cells, one per material type, and registers each
 * through the mod proxy; init then registers a custom fluid cell handler with the Applied
 * Energistics cell registry. The static fields expose the created items to other code and stay
 * null until preInit has run.
 */
package ua.caldalia.cubix_ae.integration.extra_cells;

import appeng.api.AEApi;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.integration.IIntegration;
import ua.caldalia.cubix_ae.integration.Integration;
import ua.caldalia.cubix_ae.integration.extra_cells.item.AdvancedFluidMaterialType;
import ua.caldalia.cubix_ae.integration.extra_cells.item.ItemAdvancedFluidMaterial;
import ua.caldalia.cubix_ae.integration.extra_cells.item.ItemAdvancedFluidStorageCell;
import ua.caldalia.cubix_ae.integration.extra_cells.me.storage.CustomFluidCellHandler;

@Integration(modid = "extracells")
public class ExtraCellsIntegration implements IIntegration {

	public static ItemAdvancedFluidStorageCell ITEM_STORAGE_256M;
	public static ItemAdvancedFluidStorageCell ITEM_STORAGE_1G;
	public static ItemAdvancedFluidStorageCell ITEM_STORAGE_16M;
	public static ItemAdvancedFluidStorageCell ITEM_STORAGE_64M;
	public static ItemAdvancedFluidMaterial ITEM_ADVANCED_FLUID_MATERIAL;

	@Override
	public void preInit(final FMLPreInitializationEvent event) {
		// Each item is assigned to its field and registered in the same statement, so a field is
		// set before any later registration in this method.
		CubixAE.proxy.registerItem(ITEM_ADVANCED_FLUID_MATERIAL = new ItemAdvancedFluidMaterial());
		CubixAE.proxy.registerItem(ITEM_STORAGE_16M = new ItemAdvancedFluidStorageCell(AdvancedFluidMaterialType.Cell16M));
		CubixAE.proxy.registerItem(ITEM_STORAGE_64M = new ItemAdvancedFluidStorageCell(AdvancedFluidMaterialType.Cell64M));
		CubixAE.proxy.registerItem(ITEM_STORAGE_256M = new ItemAdvancedFluidStorageCell(AdvancedFluidMaterialType.Cell256M));
		CubixAE.proxy.registerItem(ITEM_STORAGE_1G = new ItemAdvancedFluidStorageCell(AdvancedFluidMaterialType.Cell1G));
	}

	@Override
	public void init(FMLInitializationEvent event) {
		// Registered in init, after preInit has created and registered all the cell items.
		AEApi.instance().registries().cell().addCellHandler(new CustomFluidCellHandler());
	}

	@Override
	public void postInit(FMLPostInitializationEvent event) {}
}
