/*
 * Grays a plain Android Dialog. Each setContentView overload calls the superclass first and then
 * applyGrayMode. applyGrayMode filters the DecorView when gray mode of type one is active.
 */
package ui.dialog.gray;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zaltatro.common.base.graymode.GrayModeManager;

/**
 * 灰度模式下，在 setContentView() 之后为窗口的 DecorView 设置灰度的 Dialog
 */
public class GrayDialog extends Dialog {
    public GrayDialog(Context context, int themeResId) {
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
     * Returns early when there is no window. Otherwise it filters only if isGrayEnabled and
     * GrayModeManager.isGrayTypeOne both hold.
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
     * Always true here; a subclass can override it to keep its dialog in color.
     */
    public boolean isGrayEnabled(){
        return true;
    }
}
