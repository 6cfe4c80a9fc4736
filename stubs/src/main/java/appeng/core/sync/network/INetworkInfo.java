// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.sync.network;

/** The connection a packet came on (null within one process). */
public interface INetworkInfo {
}
