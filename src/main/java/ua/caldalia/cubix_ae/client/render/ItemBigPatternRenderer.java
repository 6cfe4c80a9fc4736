/*
 * Replaces a big pattern's inventory icon with the item stack it produces: handleRenderType opts
 * in only when its conditions hold, and renderItem then draws that output stack with a private
 * RenderItem.
 */
package ua.caldalia.cubix_ae.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import ua.caldalia.cubix_ae.items.ItemBigPattern;

public class ItemBigPatternRenderer implements IItemRenderer {
	private final RenderItem itemRenderer = new RenderItem();
	/**
	 * Set true for the whole of renderItem, so handleRenderType declines any render request that
	 * arrives meanwhile and drawing cannot re-enter this handler.
	 */
	private boolean recursive = false;

	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type) {
		// Show the pattern's output only while shift is held
		return (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) && !recursive
				&& type == ItemRenderType.INVENTORY && ((ItemBigPattern) item.func_77973_b()).getOutput(item) != null;
	}

	@Override
	public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
		return false;
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
		recursive = true;

		ItemStack is = ((ItemBigPattern) item.func_77973_b()).getOutput(item);
		Minecraft mc = Minecraft.func_71410_x();
		// Saves the enable and colour-buffer GL state so the pop below restores it after the
		// RenderHelper calls and the item draw.
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT);
		RenderHelper.func_74520_c();

		itemRenderer.func_82406_b(mc.field_71466_p, mc.func_110434_K(), is, 0, 0);
		RenderHelper.func_74518_a();
		GL11.glPopAttrib();
		recursive = false;
	}
}
