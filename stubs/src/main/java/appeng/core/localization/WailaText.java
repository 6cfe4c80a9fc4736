// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.localization;

/** WAILA texts (English; Channels takes the used and the most channels). */
public enum WailaText {
    Channels("Channels: %s of %s");

    private final String text;

    WailaText(String text) {
        this.text = text;
    }

    public String getLocal() {
        return this.text;
    }
}
