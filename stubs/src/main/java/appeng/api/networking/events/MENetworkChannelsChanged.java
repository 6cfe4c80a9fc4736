// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.events;

/** Posted when nodes join or leave the grid. */
public class MENetworkChannelsChanged extends MENetworkEvent {
}
