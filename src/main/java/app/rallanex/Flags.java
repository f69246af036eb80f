/*
 * Exposes a single enabled flag, evaluated to true when the class initializes.
 */
package app.rallanex;

public final class Flags {

    /**
     * 控制是否启用
     *
     * 默认开启
     */
    public static final boolean ENABLED = Boolean.parseBoolean("true");
}
