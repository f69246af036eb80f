/*
 * Popup-menu entry with id 10002 that only supplies its icon; the row, title and click come from
 * ToolMenuItem.
 */
package app.toolbar.menu;

import com.zaltatro.common.R;

public final class QrCodeMenuItem extends ToolMenuItem{
    public QrCodeMenuItem(String title) {
        super(10002, title);
    }

    @Override
    public int getIconRes() {
        return R.drawable.svg_kg_common_ic_user_qr_code;
    }

}
