/*
 * Popup-menu entry with id 10003 that only supplies its icon; the row, title and click come from
 * ToolMenuItem.
 */
package app.toolbar.menu;

import com.zaltatro.common.R;

final public class AccountMenuItem extends ToolMenuItem{
    public AccountMenuItem(String title) {
        super(10003, title);
    }

    @Override
    public int getIconRes() {
        return R.drawable.svg_kg_common_ic_account_and_privacy;
    }
}
