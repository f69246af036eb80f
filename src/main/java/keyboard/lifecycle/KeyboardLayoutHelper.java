/*
 * Detects the soft keyboard by comparing the window's visible bottom edge between layouts, and
 * sizes a placeholder through layoutParams to match the keyboard. refreshLayout works out how far
 * the visible area dropped, treats a drop above a sixth of the available height as the keyboard
 * showing, sets the placeholder height and requests layout on both views. lastVisibleBottom and
 * previousScreenHeight carry state from one call to the next. rootView, contentView and
 * layoutParams must be assigned before refreshLayout runs, since the constructor sets only
 * activity.
 */
package keyboard.lifecycle;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.zaltatro.common.widget.base.NavigationBarCompat;

import app.util.SystemUtils;

/**
 * 根据窗口可见区域的变化调整占位高度，并记录软键盘是否显示
 */
public class KeyboardLayoutHelper {
    public Activity activity;
    public View contentView;
    public View rootView;
    public EditText inputView;
    public ViewGroup.LayoutParams layoutParams;
    public boolean keyboardVisible;
    public int lastVisibleBottom;
    public int previousScreenHeight;
    public int initialHeight = 0;
    public boolean translucentNavigation = false;

    public Activity getActivity() {
        return activity;
    }

    public int getScreenHeight() {
        return SystemUtils.getBottomBarHeight(activity);
    }

    /**
     * One sixth of the given height, e.g. 1800 gives 300.
     */
    public int getThreshold(int adjustedFrameHeight) {
        return adjustedFrameHeight / 6;
    }

    public void refreshLayout() {
        int visibleBottomHeight = getVisibleBottom();
        // No work is done when the visible bottom has not moved since the last call.
        if (visibleBottomHeight == lastVisibleBottom) {
            return;
        }
        int dialogPanelScreenOffset = 0;
        // Change in getScreenHeight since the previous call; the new value is stored right after
        // for the next call.
        int dialogPanelHeightChange = getScreenHeight() - previousScreenHeight;
        previousScreenHeight = getScreenHeight();
        int overlayHeight = rootView.getRootView().getHeight() - getScreenHeight();

        // The first call measures from overlayHeight. Later calls measure from the previous
        // bottom, adding back the current placeholder height when that bottom sat below
        // overlayHeight. E.g. first call with overlayHeight 1800 and visible bottom 1100 gives
        // 700, above the threshold of 300.
        int heightDiff = lastVisibleBottom == 0 ?
                (overlayHeight) - (visibleBottomHeight) :
                (lastVisibleBottom >= overlayHeight ?
                        (lastVisibleBottom) - (visibleBottomHeight) :
                        (lastVisibleBottom - visibleBottomHeight) + layoutParams.height -
                                dialogPanelHeightChange);
        int threshold = getThreshold(overlayHeight);


        if (heightDiff > threshold) {
            keyboardVisible = true;
            // Below KitKat the placeholder stays at zero even while the keyboard shows.
            if (SystemUtils.getSdkInt() >= Build.VERSION_CODES.KITKAT) {
                int h = heightDiff;
                if (translucentNavigation) {
                    // With a translucent bar the bottom window inset is added; otherwise
                    // dialogPanelScreenOffset adds 0.
                    h += NavigationBarCompat.isTranslucentNavigationBar() ? NavigationBarCompat.getWindowBottomInset() : dialogPanelScreenOffset;
                }
                layoutParams.height = h;
            } else {
                layoutParams.height = 0;
            }
        } else {
            keyboardVisible = false;
            layoutParams.height = 0;
        }
        rootView.requestLayout();
        contentView.requestLayout();
        // Stored last so the next call compares against this bottom.
        lastVisibleBottom = visibleBottomHeight;
        onKeyboardVisibilityChanged(keyboardVisible);

    }

    public final int getVisibleBottom() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom;
    }

    /**
     * Hook for subclasses, called after every call that passes the early return, whether or not
     * visibility changed.
     */
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
    }

    public KeyboardLayoutHelper(Activity activity) {
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (initialHeight == 0) {
                    initialHeight = inputView.getHeight();
                }
                refreshLayout();
            }
        };
        this.activity = activity;
    }

}
