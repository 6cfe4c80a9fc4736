// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.events;

import appeng.api.networking.IGridNode;
import appeng.api.networking.crafting.ICraftingProvider;

public class MENetworkCraftingPatternChange extends MENetworkEvent {
    public MENetworkCraftingPatternChange(ICraftingProvider p, IGridNode n) {
    }
}
