// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.tiles;

import appeng.api.storage.IMEInventory;
import appeng.api.storage.ISaveProvider;

/** The essentia cell workbench; it keeps the cell in its slot, so a change needs no extra save. */
public class TileEssentiaCellWorkbench implements ISaveProvider {
    @Override
    public void saveChanges(IMEInventory inventory) {
    }
}
