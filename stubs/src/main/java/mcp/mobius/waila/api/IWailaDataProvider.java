// Stand-in for WAILA: plain, only what CubixAE calls.
package mcp.mobius.waila.api;

/** A provider of tooltip lines that WAILA asks for the blocks it was registered for. */
public interface IWailaDataProvider {
}
