/*
 * Grays a dialog built on BaseDialog. Each of the three setContentView overloads lets the
 * superclass set the content, then calls applyGrayMode. applyGrayMode filters the window's
 * DecorView when gray mode of type one is active.
 */
package ui.dialog.gray;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zaltatro.common.base.graymode.GrayModeManager;

import app.core.common.widget.dialog.BaseDialog;

/**
 * 灰度模式下，在 setContentView() 之后为窗口的 DecorView 设置灰度的 Dialog
 */
public class GrayBaseDialog extends BaseDialog {
    public GrayBaseDialog(Context context) {
        super(context);
    }

    public GrayBaseDialog(Context context, int themeResId) {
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
     * Does nothing when getWindow returns null. The filter needs both isGrayEnabled and
     * GrayModeManager.isGrayTypeOne to be true.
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
     * Always true here; a subclass can override it to keep its own dialog in color.
     */
    public boolean isGrayEnabled(){
        return true;
    }
}
