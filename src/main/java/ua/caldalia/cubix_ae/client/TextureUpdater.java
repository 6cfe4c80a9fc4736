/*
 * Registers the icon of each CubixAEBusTextures constant into the texture map during the
 * pre-stitch event. This happens only for the map whose func_130086_a() returns 0; other maps
 * return early. A single shared INSTANCE is built in the static block after the integer table,
 * because the handler's loop start is read from that table.
 */
package ua.caldalia.cubix_ae.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraftforge.client.event.TextureStitchEvent;

public class TextureUpdater
{
    private static int[] intConstants;

    @SubscribeEvent
    public void updateTextureSheet(final TextureStitchEvent.Pre event)
    {
        if (event.map.func_130086_a() != 0)
        {
            return;
        }
        final CubixAEBusTextures[] values;
        final int length = (values = CubixAEBusTextures.values()).length;
        int i = intConstants[0];
        while (i < length)
        {
            final CubixAEBusTextures isc = values[i];
            isc.registerIcon(event.map);
            ++i;
        }
    }

    private TextureUpdater()
    {
    }

    private static void initIntConstants()
    {
        intConstants = new int[1];
        intConstants[0] = (0xba ^ 0x90 ^ "   ".length()) & (72 + 155 - 70 + 16 ^ 81 + 79 - 59 + 31 ^ -" ".length());
    }

    static
    {
        initIntConstants();
        INSTANCE = new TextureUpdater();
    }

    public static final TextureUpdater INSTANCE;
}
