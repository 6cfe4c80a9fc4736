/*
 * Boots the mod in server mode from its own compiled classes directory, with a fresh temporary run
 * directory. It then checks the proxy type, the block and recipe counts, and that no item renderer
 * was registered. The counts match those in the client-side test, so both sides must register the
 * same blocks and recipes.
 */
package ua.caldalia.cubix_ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.start.Start;

import java.io.File;
import java.nio.file.Files;

import net.minecraftforge.client.MinecraftForgeClient;

import org.junit.Test;

import ua.caldalia.cubix_ae.asm.ASMCoreMod;
import ua.caldalia.cubix_ae.proxy.CommonProxy;

/** The mod loaded on the server side: the common proxy, no client renderers. */
public class ModServerStartTest {
    @Test
    public void modLoadsOnTheServerSide() throws Exception {
        // The classes directory is found through the mod class's code source, so the loader scans
        // the build output.
        File classes = new File(CubixAE.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Start.load(ASMCoreMod.class.getName(), classes,
                new String[]{"server", Files.createTempDirectory("cubix_ae").toString()});
        // Exact class check, so any subclass of CommonProxy in its place would fail.
        assertSame(CommonProxy.class, CubixAE.proxy.getClass());
        assertEquals(26, GameRegistry.BLOCKS.size());
        assertEquals(128, GameRegistry.RECIPES.size());
        assertTrue(MinecraftForgeClient.ITEM_RENDERERS.isEmpty());
    }
}
