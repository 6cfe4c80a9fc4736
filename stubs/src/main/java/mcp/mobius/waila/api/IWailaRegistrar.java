// Stand-in for WAILA: plain, only what CubixAE calls.
package mcp.mobius.waila.api;

public interface IWailaRegistrar {
    void registerStackProvider(IWailaDataProvider provider, Class block);

    void registerBodyProvider(IWailaDataProvider provider, Class block);

    void registerNBTProvider(IWailaDataProvider provider, Class block);
}
