// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.implementations.parts;

import appeng.api.networking.IGridHost;
import appeng.api.parts.BusSupport;
import appeng.api.parts.IPart;
import appeng.api.util.AECableType;

public interface IPartCable extends IPart, IGridHost {
    BusSupport supportsBuses();

    AECableType getCableConnectionType();
}
