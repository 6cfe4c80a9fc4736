// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util;

import appeng.api.util.IConfigManager;

public interface IConfigManagerHost {
    void updateSetting(IConfigManager manager, Enum settingName, Enum newValue);
}
