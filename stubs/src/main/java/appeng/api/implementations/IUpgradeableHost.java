// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations;

import appeng.api.config.Upgrades;
import appeng.api.implementations.tiles.ISegmentedInventory;
import appeng.api.util.IConfigurableObject;

public interface IUpgradeableHost extends IConfigurableObject, ISegmentedInventory {
    int getInstalledUpgrades(Upgrades u);
}
