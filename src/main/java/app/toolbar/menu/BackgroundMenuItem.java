/*
 * Popup-menu entry with id 10004 that only supplies its icon; the row, title and click come from
 * ToolMenuItem.
 */
package app.toolbar.menu;

import com.zaltatro.common.R;

final public class BackgroundMenuItem extends ToolMenuItem {

    public BackgroundMenuItem(String title) {
        super(10004, title);
    }

    @Override
    public int getIconRes() {
        return R.drawable.svg_kg_common_ic_setup_bg;
    }
}
