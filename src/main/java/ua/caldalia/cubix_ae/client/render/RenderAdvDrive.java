package ua.caldalia.cubix_ae.client.render;

import appeng.client.render.BaseBlockRender;

/**
 * Block renderer of the advanced drive (BlockAdvDrive.getRenderer): the plain AE2 block render,
 * with no tile special renderer.
 */
public class RenderAdvDrive extends BaseBlockRender {
    public RenderAdvDrive() {
        super(false, 0);
    }
}
