// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api;

import appeng.api.definitions.IDefinitions;
import appeng.api.features.IRegistryContainer;
import appeng.api.networking.IGridConnection;
import appeng.api.networking.IGridNode;
import appeng.api.parts.IPartHelper;
import appeng.api.storage.IStorageHelper;

public interface IAppEngApi {
    IRegistryContainer registries();

    IStorageHelper storage();

    IPartHelper partHelper();

    IDefinitions definitions();

    /** Joins two nodes: their grids become one. */
    IGridConnection createGridConnection(IGridNode a, IGridNode b);
}
