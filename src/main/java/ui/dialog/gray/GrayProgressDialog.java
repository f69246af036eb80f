/*
 * Grays an Android ProgressDialog. After each setContentView overload calls the superclass,
 * applyGrayMode filters the DecorView when gray mode of type one is active.
 */
package ui.dialog.gray;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zaltatro.common.base.graymode.GrayModeManager;

public class GrayProgressDialog extends ProgressDialog {
    public GrayProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyGrayMode();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        applyGrayMode();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyGrayMode();
    }

    /**
     * Returns early without a window. Otherwise it filters only when isGrayEnabled and
     * GrayModeManager.isGrayTypeOne are both true.
     */
    public final void applyGrayMode() {
        Window win = getWindow();
        if (null == win) {
            return;
        }

        boolean grayEnabled = isGrayEnabled();
        boolean shouldGray = grayEnabled && GrayModeManager.isGrayTypeOne();
        if (shouldGray) {
            GrayModeManager.applyGrayFilter(win.getDecorView());
        }
    }

    /**
     * Always true here; subclasses can override it to skip the filter.
     */
    public boolean isGrayEnabled(){
        return true;
    }
}
