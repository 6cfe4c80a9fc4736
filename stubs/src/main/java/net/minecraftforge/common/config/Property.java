// Stand-in for Forge: plain, only what CubixAE calls.
package net.minecraftforge.common.config;

/** One value kept as text with its type letter (D double, B boolean) and its default. */
public class Property {
    final char type;
    String value;
    private final String defaultValue;

    Property(char type, String value, String defaultValue) {
        this.type = type;
        this.value = value;
        this.defaultValue = defaultValue;
    }

    public double getDouble() {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.parseDouble(defaultValue);
        }
    }

    public boolean getBoolean() {
        String v = value.trim();
        return v.equalsIgnoreCase("true") || (!v.equalsIgnoreCase("false") && Boolean.parseBoolean(defaultValue));
    }
}
