// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.api.storage;

import net.minecraft.entity.player.EntityPlayer;

public interface IAspectStack {
    String getChatColor();

    String getAspectName(EntityPlayer player);

    long getStackSize();
}
