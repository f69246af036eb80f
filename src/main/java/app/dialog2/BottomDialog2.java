/*
 * Bottom dialog whose window spans the full height with its content pinned to the bottom, so the
 * empty space above the content is still inside the window. Presses there reach onTouchEvent,
 * which cancels the dialog when the press is above the content's top edge and outside cancelling
 * is enabled. setCanceledOnTouchOutside keeps that flag in step with the platform setting.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.util.LogUtils;

/**
 * 从底部弹起的Dialog
 */

public class BottomDialog2 extends BottomDialog {
    public boolean cancelableOnOutside = true;

    public BottomDialog2(Context context) {
        super(context);
        this.setBackgroundEnabled(false);
    }

    @Override
    public void setWindowType(Context context) {
        super.setWindowType(context);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full height is what lets presses above the content arrive as touch events;
        // createLayoutParams keeps the content itself at the bottom.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        //位于底部
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Only ACTION_DOWN counts, so a gesture that starts on the content and moves upward never
     * cancels; a missing root layout also gives false.
     */
    public final boolean isOutsideTouch(Context context, MotionEvent event) {
        if(!cancelableOnOutside) {
            return false;
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            return getRootLayout() != null && isTouchAboveRoot(context, event);
        }

        return false;
    }
    @Override
    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        return lp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOutsideTouch(getContext(), event)) {
            if(LogUtils.toastEnabled) {
                LogUtils.error("dialog8", "SizeBottomDialog.outsideTouch");
            }
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelableOnOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    public final boolean isTouchAboveRoot(Context context, MotionEvent event) {
        // Compares the touch Y with the root's top in window coordinates: with the root top at 900
        // px, a press at Y 400 returns true and one at 950 returns false.
        int[] loc = new int[2];
        getRootLayout().getLocationInWindow(loc);
        //上方的Y坐标
        int rootTop = loc[1];
        int touchY = (int) event.getY();
        if(LogUtils.toastEnabled) {
            LogUtils.error("dialog8", "touchY = " + touchY + ", rootY = " + rootTop);
        }
        //如果触摸点位于上方以外的区域
        if (touchY < rootTop) {
            return true;
        } else {
            return false;
        }
    }

}
