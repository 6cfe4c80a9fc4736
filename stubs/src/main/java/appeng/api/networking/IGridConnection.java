// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking;

public interface IGridConnection {
}
