// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.events;

/** Posted when the grid gains or loses power. */
public class MENetworkPowerStatusChange extends MENetworkEvent {
}
