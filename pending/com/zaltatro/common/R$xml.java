/*
 * Lists int resource IDs for XML files as compile-time constants, consecutive from 2131951618 to
 * 2131951626, one per field, so callers can name each file instead of its number.
 */
package com.zaltatro.common;

public final class R$xml {
    public static final int permission_file_paths = 2131951618;
    public static final int symbols = 2131951619;
    public static final int symbols_abc = 2131951620;
    public static final int symbols_finish = 2131951621;
    public static final int symbols_next = 2131951622;
    public static final int symbols_num_abc = 2131951623;
    public static final int symbols_point = 2131951624;
    public static final int symbols_symbol = 2131951625;
    public static final int symbols_x = 2131951626;
}
