// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** Opens Thaumic Energistics GUIs; no screens are drawn here, so it does nothing. */
public class ThEGuiHandler {
    public static void launchGui(int id, EntityPlayer player, World world, int x, int y, int z) {
    }
}
