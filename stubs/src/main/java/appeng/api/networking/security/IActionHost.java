// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.security;

import appeng.api.networking.IGridHost;

public interface IActionHost extends IGridHost {
}
