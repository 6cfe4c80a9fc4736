// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.events;

/** Posted by a cell holder whose cells changed. */
public class MENetworkCellArrayUpdate extends MENetworkEvent {
}
