/*
 * Holds one mutable boolean switch, set from a constructor default and read through isEnabled.
 */
package app.config2;

/**
 * 布尔开关包装类
 */
public class Flag {

    public boolean enabled;

    public Flag(boolean defaultValue) {
        this.enabled = defaultValue;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
