/*
 * Maps mipmap image names to int resource IDs held as compile-time constants; values run from
 * 2131623936 to 2131623947, and 2131623938 belongs to no field here.
 */
package com.zaltatro.common;

public final class R$mipmap {
    public static final int abc_delete = 2131623936;
    public static final int abc_shift = 2131623937;
    public static final int keyboard_abc_123_nom = 2131623939;
    public static final int keyboard_abc_123_press = 2131623940;
    public static final int keyboard_abc_delete_nom = 2131623941;
    public static final int keyboard_abc_delete_press = 2131623942;
    public static final int keyboard_abc_nom = 2131623943;
    public static final int keyboard_abc_press = 2131623944;
    public static final int keyboard_abc_space_nom = 2131623945;
    public static final int keyboard_abc_space_press = 2131623946;
    public static final int space = 2131623947;
}
