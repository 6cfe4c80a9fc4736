/*
 * Creates and registers the two added items during pre-initialization, first the storage
 * components and then the advanced essentia cell, through the shared proxy. The public static
 * fields stay null until preInit runs, so other code must read them only after that phase. The
 * init and post-init phases do nothing.
 */
package ua.caldalia.cubix_ae.integration.the;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import ua.caldalia.cubix_ae.CubixAE;
import ua.caldalia.cubix_ae.integration.IIntegration;
import ua.caldalia.cubix_ae.integration.Integration;
import ua.caldalia.cubix_ae.integration.the.items.ItemAdvEssentiaCell;
import ua.caldalia.cubix_ae.integration.the.items.ItemTEStorageComponents;

@Integration(modid = "thaumicenergistics")
public class ThEIntegration implements IIntegration {

    public static ItemAdvEssentiaCell ITEM_ADV_ESSENTIA_CELL;
    public static ItemTEStorageComponents ITEM_ESSENCE_STORAGE_COMPONENTS;

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        ITEM_ESSENCE_STORAGE_COMPONENTS = new ItemTEStorageComponents();
        CubixAE.proxy.registerItem(ITEM_ESSENCE_STORAGE_COMPONENTS);
        ITEM_ADV_ESSENTIA_CELL = new ItemAdvEssentiaCell();
        CubixAE.proxy.registerItem(ITEM_ADV_ESSENTIA_CELL);
    }

    @Override
    public void init(FMLInitializationEvent event) {

    }

    @Override
    public void postInit(FMLPostInitializationEvent event) {

    }
}
