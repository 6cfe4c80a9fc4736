// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.security;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerSource extends BaseActionSource {
    public PlayerSource(EntityPlayer p, IActionHost v) {
    }
}
