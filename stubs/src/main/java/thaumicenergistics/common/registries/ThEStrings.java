// Stand-in for Thaumic Energistics: plain, only what CubixAE calls.
package thaumicenergistics.common.registries;

import net.minecraft.util.StatCollector;

public enum ThEStrings {
    Tooltip_CellBytes,
    Tooltip_CellTypes,
    Tooltip_ItemStackDetails;

    public String getLocalized() {
        return StatCollector.func_74838_a("thaumicenergistics." + name());
    }
}
