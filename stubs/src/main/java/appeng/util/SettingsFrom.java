// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util;

public enum SettingsFrom {
    DISMANTLE_ITEM
}
