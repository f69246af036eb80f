/*
 * Popup-menu entry with id 10001 that only supplies its icon; the row, title and click come from
 * ToolMenuItem.
 */
package app.toolbar.menu;

import com.zaltatro.common.R;

public final class EditProfileMenuItem extends ToolMenuItem {

    public EditProfileMenuItem(String title) {
        super(10001, title);
    }

    @Override
    public int getIconRes() {
        return R.drawable.svg_kg_common_ic_head_tool_detail;
    }

}
