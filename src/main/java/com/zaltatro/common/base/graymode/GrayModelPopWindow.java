package com.zaltatro.common.base.graymode;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup window whose content is shown in grey while the app-wide grey mode (type one) is on.
 */
public class GrayModelPopWindow extends PopupWindow {

    public GrayModelPopWindow(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        if (contentView != null && GrayModeManager.isGrayTypeOne()) {
            GrayModeManager.applyGrayFilter(contentView);
        }
    }
}
