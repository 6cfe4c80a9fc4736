// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking;

/** A part of a grid's state, looked up with IGrid.getCache(its interface). */
public interface IGridCache {
}
