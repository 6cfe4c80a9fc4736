// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.features;

import appeng.api.storage.ICellRegistry;

public interface IRegistryContainer {
    ICellRegistry cell();

    IInscriberRegistry inscriber();
}
