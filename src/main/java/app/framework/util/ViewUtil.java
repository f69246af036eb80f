/*
 * Static view helpers: detaching a view, stretching a title bar under the status bar, converting
 * dp to pixels, deferring work until a view has a width, and debouncing clicks. The status bar
 * height always comes from the framework config, so applyStatusBarLayout and applyTopPadding
 * depend on it. Click debouncing keeps a single static timestamp shared by every caller.
 */
package app.framework.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.framework.Framework;

import com.zaltatro.page.R;

public class ViewUtil {

    public static void removeFromParent(View child) {
        if (child == null) {
            return;
        }

        // The cast assumes that any parent is a ViewGroup; a view without a parent is left alone.
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(child);
    }

    /**
     * 让标题栏延伸到状态栏下方，并把高度设为标题栏高度加状态栏高度
     *
     * @param view    标题栏
     * @param context 上下文
     * @param parent  父布局
     */
    @TargetApi(21)
    public static void applyStatusBarLayout(final View view, final Context context, ViewParent parent) {
        // Below KitKat nothing changes. From KitKat the height is adjusted, and only from Lollipop
        // is the view also laid out behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 适配5.0以上SDK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // 适配RelativeLayout、LinearLayout、FrameLayout、ConstraintLayout布局
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // getDimension gives float pixels and the sum is truncated; for example, a 48.5px
                // bar plus a 24px status bar gives a height of 72.
                params.height = (int) (context.getResources().getDimension(R.dimen.common_title_bar_height) + ViewUtil.getStatusBarHeight(context));
                view.setLayoutParams(params);
            } else if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = (int) (context.getResources().getDimension(R.dimen.common_title_bar_height) + ViewUtil.getStatusBarHeight(context));
                view.setLayoutParams(params);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = (int) (context.getResources().getDimension(R.dimen.common_title_bar_height) + ViewUtil.getStatusBarHeight(context));
                view.setLayoutParams(params);
            } else if (parent instanceof ConstraintLayout) {
                ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = (int) (context.getResources().getDimension(R.dimen.common_title_bar_height) + ViewUtil.getStatusBarHeight(context));
                view.setLayoutParams(params);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        return Framework.getInstance().getConfig().getStatusBarHeight(context);
    }


    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; 10dp
        // at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static void applyTopPadding(Context context, View view) {
        // Only the top padding is replaced with the status bar height and the other sides are
        // kept, so repeated calls do not add up.
        view.setPadding(
                view.getPaddingLeft(),
                getStatusBarHeight(context),
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    public static void runWhenLaidOut(final View view, final Runnable action) {
        // A width of zero means the view is not laid out yet. The listener keeps waiting until a
        // layout pass gives a positive width, then removes itself before running, so the action
        // runs exactly once.
        if (view.getWidth() <= 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (view.getWidth() > 0) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        action.run();
                    }
                }
            });
        } else {
            action.run();
        }
    }

    /**
     * This is shared by every caller of isFastClick and isWithinInterval, so a tap in one place
     * can suppress a check in another.
     */
    public static long lastClickTime;

    public static boolean isFastClick() {
        return isWithinInterval(1000);
    }

    // 距上次记录的时间在间隔内返回true，否则记录本次时间
    public static boolean isWithinInterval(int interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The time is recorded only when the check fails, so the window counts from the last
        // accepted call. For example, with interval 1000 and a call accepted at 1000ms, a call at
        // 1500 returns true, and a call at 2100 returns false and records 2100. A gap of zero or
        // less counts as outside the window.
        if (0 < timeD && timeD < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
