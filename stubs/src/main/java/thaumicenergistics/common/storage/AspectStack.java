// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.storage;

import net.minecraft.entity.player.EntityPlayer;

import thaumcraft.api.aspects.Aspect;
import thaumicenergistics.api.storage.IAspectStack;

/** An amount of one aspect's essentia. */
public class AspectStack implements IAspectStack {
    private final Aspect aspect;
    private final long amount;

    public AspectStack(Aspect aspect, long amount) {
        this.aspect = aspect;
        this.amount = amount;
    }

    @Override
    public String getChatColor() {
        return "";
    }

    @Override
    public String getAspectName(EntityPlayer player) {
        return aspect.getName();
    }

    @Override
    public long getStackSize() {
        return amount;
    }
}
