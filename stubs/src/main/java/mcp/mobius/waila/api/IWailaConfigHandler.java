// Stand-in for WAILA: plain, only what CubixAE calls.
package mcp.mobius.waila.api;

public interface IWailaConfigHandler {
}
