/*
 * Block renderer that only passes false and 0 to BaseBlockRender and adds nothing else.
 */
package ua.caldalia.cubix_ae.client.render;

import appeng.client.render.BaseBlockRender;

public class RenderAdvDrive extends BaseBlockRender {
    public RenderAdvDrive() {
        super(false, 0);
    }
}
