/*
 * Network tile that asks the grid to refresh crafting patterns for its node whenever power or
 * channel state changes. Both stateChange handlers post MENetworkCraftingPatternChange for this
 * node; when the tile is not on a grid, the exception is swallowed and nothing is sent.
 */
package ua.caldalia.cubix_ae.tiles;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGridNode;
import appeng.api.networking.events.MENetworkChannelsChanged;
import appeng.api.networking.events.MENetworkCraftingPatternChange;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.events.MENetworkPowerStatusChange;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.GridAccessException;

import net.minecraft.item.ItemStack;

import ua.caldalia.cubix_ae.api.Tile;
import ua.caldalia.cubix_ae.proxy.CommonProxy;
import ua.caldalia.cubix_ae.util.BaseCancelableItemList;

@Tile
public class TileAutoNeutronCompressor extends TileSidedNetworkTile {
    private boolean isBusy;
    private final BaseCancelableItemList list;
    private IAEItemStack toCraft;

    @Override
    public boolean isBusy() {
        // Reports busy only when the flag is set and the cancelable list holds nothing; an unset
        // flag or a non-empty list both report not busy.
        if (isBusy && list.isEmpty()) return true;

        return false;
    }

    @MENetworkEventSubscribe
    public void stateChange(MENetworkPowerStatusChange c) {
        try {
            getProxy().getGrid().postEvent(new MENetworkCraftingPatternChange(this, this.getProxy().getNode()));
        } catch (GridAccessException ignored) {
        }
    }

    public TickingRequest getTickingRequest(IGridNode node) {
        // Ticked between every 1 and every 20 ticks, starting awake, with alternating ticks
        // allowed.
        return new TickingRequest(1, 20, false, true);
    }

    protected ItemStack getItemFromTile(Object obj) {
        // Always the compressor block, whatever obj is.
        return new ItemStack(CommonProxy.BLOCK_AUTO_NEUTRON_COMPRESSOR);
    }

    @MENetworkEventSubscribe
    public void stateChange(MENetworkChannelsChanged c) {
        try {
            getProxy().getGrid().postEvent(new MENetworkCraftingPatternChange(this, this.getProxy().getNode()));
        } catch (GridAccessException ignored) {
        }
    }

    public TileAutoNeutronCompressor() {
        this.list = new BaseCancelableItemList();
        this.isBusy = false;
        this.toCraft = null;
        // A large idle draw of 32768 per tick, and the node needs a channel to work.
        this.getProxy().setIdlePowerUsage(32768);
        this.getProxy().setFlags(new GridFlags[]{GridFlags.REQUIRE_CHANNEL});
    }
}
