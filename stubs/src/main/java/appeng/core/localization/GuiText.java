// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.localization;

/** GUI texts (no language files here: each gives its English text). */
public enum GuiText {
    Priority("Priority"), StoredEnergy("Stored Energy"), Partitioned("Partitioned");

    private final String text;

    GuiText(String text) {
        this.text = text;
    }

    public String getLocal() {
        return this.text;
    }
}
