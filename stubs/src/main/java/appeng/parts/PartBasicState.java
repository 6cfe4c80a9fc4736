// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.parts;

import net.minecraft.item.ItemStack;

import appeng.api.networking.events.MENetworkChannelsChanged;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;

/** A part that shows whether it is powered and has its channel: a change redraws its host. */
public abstract class PartBasicState extends AEBasePart {
    public PartBasicState(ItemStack is) {
        super(is);
    }

    @MENetworkEventSubscribe
    public void chanRender(MENetworkChannelsChanged c) {
        if (this.getHost() != null) this.getHost().markForUpdate();
    }

    @MENetworkEventSubscribe
    public void powerRender(MENetworkPowerStatusChange c) {
        if (this.getHost() != null) this.getHost().markForUpdate();
    }
}
