/*
 * Draws terminal parts from three texture layers that subclasses supply: dark, coloured and
 * bright. All other terminal behaviour comes from AbstractPartTerminal. Both render paths use the
 * same 12x12 front panel on the south edge. In the world, the panel is drawn twice so that the
 * coloured and then the bright icon each lands on its front face. A smaller dark block is then
 * drawn behind the panel.
 */
package ua.caldalia.cubix_ae.parts.base;

import appeng.api.parts.IPartRenderHelper;
import appeng.parts.reporting.AbstractPartTerminal;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.ForgeDirection;

import ua.caldalia.cubix_ae.client.CubixAEBusTextures;

public abstract class AbstractTPartTerminal extends AbstractPartTerminal {

    public AbstractTPartTerminal(final ItemStack is) {
        super(is);
    }

    /**
     * The three getters are called on every render rather than stored, so a subclass may return
     * different textures over time.
     */
    public abstract CubixAEBusTextures getFrontBrightTex();

    public abstract CubixAEBusTextures getFrontColoredTex();

    public abstract CubixAEBusTextures getFrontDarkTex();

    @SideOnly(Side.CLIENT)
    @Override
    public void renderInventory(final IPartRenderHelper rh, final RenderBlocks renderer) {
        // Bounds are in sixteenths of a block: a panel 12 wide, 12 high and 2 deep, sitting at z
        // 14 to 16.
        rh.setBounds(2, 2, 14, 14, 14, 16);
        // Order matters: each face is drawn over the one before, so the bright layer ends up on
        // top.
        rh.renderInventoryFace(this.getFrontDarkTex().getIcon(), ForgeDirection.SOUTH, renderer);
        rh.renderInventoryFace(this.getFrontColoredTex().getIcon(), ForgeDirection.SOUTH, renderer);
        rh.renderInventoryFace(this.getFrontBrightTex().getIcon(), ForgeDirection.SOUTH, renderer);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void renderStatic(final int x, final int y, final int z, final IPartRenderHelper rh, final RenderBlocks renderer) {
        // The screen faces SOUTH: the dark body, then the coloured and bright layers on its front.
        final IIcon dark = this.getFrontDarkTex().getIcon();
        rh.setBounds(2, 2, 14, 14, 14, 16);
        rh.setTexture(dark, dark, dark, this.getFrontColoredTex().getIcon(), dark, dark);
        rh.renderBlock(x, y, z, renderer);
        // This second pass over the same box comes after the coloured one, so the bright icon lies
        // over it; the other five sides repeat the dark icon.
        rh.setTexture(dark, dark, dark, this.getFrontBrightTex().getIcon(), dark, dark);
        rh.renderBlock(x, y, z, renderer);
        // An 8x8 block one sixteenth deep, at z 13 to 14, sits directly behind the panel.
        rh.setBounds(4, 4, 13, 12, 12, 14);
        rh.setTexture(dark);
        rh.renderBlock(x, y, z, renderer);
        // Clearing the texture override keeps the dark icon from carrying over to whatever this
        // helper draws next.
        rh.setTexture(null);
    }
}
