// Stand-in for NEI: plain, only what CubixAE calls.
package codechicken.nei.api;

public interface IConfigureNEI {
    void loadConfig();

    String getName();

    String getVersion();
}
