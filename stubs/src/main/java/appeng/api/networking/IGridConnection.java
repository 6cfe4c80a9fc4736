// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking;

public interface IGridConnection {
    /** Unjoins the two nodes; a grid no longer held together splits. */
    void destroy();
}
