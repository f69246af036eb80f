package com.zaltatro.common.base.graymode;

import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.activity.AbsBaseActivity;

/**
 * Activity shown in grey while the app-wide grey mode (type one) is on: the window's decor view
 * gets the grey filter whenever the content is set.
 */
public abstract class AbsGrayModeActivity extends AbsBaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyGrayMode();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyGrayMode();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyGrayMode();
    }

    public final void applyGrayMode() {
        if (isGrayEnabled() && GrayModeManager.isGrayTypeOne()) {
            GrayModeManager.applyGrayFilter(getWindow().getDecorView());
        }
    }

    /**
     * Override this and return false to keep a subclass in colour.
     */
    public boolean isGrayEnabled() {
        return true;
    }
}
