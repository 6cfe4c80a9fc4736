// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.config;

public enum PowerUnits {
    AE("gui.appliedenergistics2.units.appliedenergistics");

    public final String unlocalizedName;

    PowerUnits(String name) {
        this.unlocalizedName = name;
    }
}
