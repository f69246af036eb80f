package app.config;

/**
 * One config value as stored (text); read as the type the caller asks for.
 */
public class ConfigValue {
    public final String value;

    public ConfigValue(String value) {
        this.value = value;
    }

    public int intValue(int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
