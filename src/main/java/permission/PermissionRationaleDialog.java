/*
 * Shows a dialog pinned to the top of the screen at full width, with a bold title and a body text.
 * Both texts are fixed at construction and bound to the layout's views in onCreate.
 */
package permission;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.common.R;

import ui.dialog.gray.GrayDialog;

public class PermissionRationaleDialog extends GrayDialog {
    public TextView titleView;
    public TextView contentView;
    public String titleText;
    public String contentText;

    /**
     * 旧申请权限弹窗
     */
    @Deprecated
    public PermissionRationaleDialog(Context context, String title,
                                     String content, String subText) {
        super(context, R.style.PopDialogTheme);
        titleText = title;
        contentText = content;
    }

    /**
     * Sets the window background to color 0, which is fully transparent, so only the layout draws.
     * It then places the window at the top edge at full width. onCreate calls this after
     * setContentView, when the dialog already has its window.
     */
    public final void applyWindowStyle() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.TOP;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_rational_float_dialog);
        applyWindowStyle();

        // The views are looked up only after setContentView, because findViewById searches the
        // content view set there.
        titleView = findViewById(R.id.permission_rational_dialog_title);
        titleView.setText(titleText);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = findViewById(R.id.permission_rational_dialog_content);
        contentView.setText(contentText);
    }
}
