/*
 * Does client-only setup on top of the common proxy's init: registers the big pattern item
 * renderer, subscribes TextureUpdater.INSTANCE to the Forge event bus, registers the assembler
 * block renderer and loads the CubixAENEI config.
 */
package ua.caldalia.cubix_ae.proxy;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;

import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

import ua.caldalia.cubix_ae.client.TextureUpdater;
import ua.caldalia.cubix_ae.client.render.BlockBigMolecularAssemblerRenderer;
import ua.caldalia.cubix_ae.client.render.ItemBigPatternRenderer;
import ua.caldalia.cubix_ae.nei.CubixAENEI;

public class ClientProxy extends CommonProxy {

    public static int renderId;

    @Override
    public void init(final FMLInitializationEvent event) {
        super.init(event);

        MinecraftForgeClient.registerItemRenderer(ITEM_BIG_PATTERN, new ItemBigPatternRenderer());
        MinecraftForge.EVENT_BUS.register(TextureUpdater.INSTANCE);

        // renderId is assigned before the renderer is constructed on the next line, so it is
        // already set when that constructor runs.
        renderId = RenderingRegistry.getNextAvailableRenderId();
        RenderingRegistry.registerBlockHandler(new BlockBigMolecularAssemblerRenderer());

        new CubixAENEI().loadConfig();
    }
}
