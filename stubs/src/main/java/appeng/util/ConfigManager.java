// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util;

import appeng.api.util.IConfigManager;

/** The settings of a machine; its host is told of each change (none are registered by CubixAE). */
public class ConfigManager implements IConfigManager {
    public ConfigManager(IConfigManagerHost tile) {
    }
}
