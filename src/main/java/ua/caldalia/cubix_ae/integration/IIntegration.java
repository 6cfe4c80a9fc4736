/*
 * Lifecycle contract for an optional integration; the loader forwards each Forge pre-init, init
 * and post-init event to every registered implementation.
 */
package ua.caldalia.cubix_ae.integration;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

public interface IIntegration {
	void preInit(FMLPreInitializationEvent event);

	void init(FMLInitializationEvent event);

	/**
	 * Reads the effective side from FML's common handler at call time.
	 */
	default boolean isClient() {
		return FMLCommonHandler.instance().getEffectiveSide().isClient();
	}

	void postInit(FMLPostInitializationEvent event);
}
