/*
 * Holds XML resource identifiers as static int constants, nine consecutive values from 2131951618
 * to 2131951626, which Resources.getXml accepts to parse the named XML file.
 */
package com.zaltatro.android.priribex;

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

    public R$xml() {
    }
}
