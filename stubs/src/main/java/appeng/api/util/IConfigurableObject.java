// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.util;

public interface IConfigurableObject {
    IConfigManager getConfigManager();
}
