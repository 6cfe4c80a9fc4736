// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

import appeng.api.networking.security.IActionHost;

public interface ICellContainer extends IActionHost, ICellProvider, ISaveProvider {
}
