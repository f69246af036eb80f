/*
 * Supplies the stock FrameworkConfig. Layout and view ids come from the shared resource class,
 * menu items from MenuFactory, and screen size and version code from SystemUtils. Logging goes to
 * android.util.Log. Debug mode and the logger's isDebug are both fixed at true. No layout listener
 * is provided, so FrameworkLayout skips its listener callback.
 */
package app.framework.defaults;

import android.content.Context;
import android.util.Log;

import com.zaltatro.common.R;

import app.framework.Framework;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import app.framework.api.PageItem;
import app.framework.layout.LayoutListener;
import app.toolbar.menu.MenuFactory;
import app.framework.util.LogUtil;
import app.util.LogUtils;
import app.util.SystemUtils;

/**
 *描述:默认配置
 *
 */
public class DefaultFrameworkConfig implements Framework.FrameworkConfig {

    @Override
    public int getToolBarLayoutId() {
        return R.layout.comm_tool_bar;
    }

    @Override
    public int getBackgroundLayoutId() {
        return R.layout.common_background_layout;
    }

    @Override
    public int getTitleBarBackgroundId() {
        return R.id.framework_fragment_title_bar_background;
    }

    @Override
    public int getContentBackgroundId() {
        return R.id.framework_fragment_content_background;
    }

    @Override
    public PageItem createMenuItem(int id, Object... args) {
        return MenuFactory.create(id, args);
    }

    @Override
    public int[] getScreenSize(Context context) {
        return SystemUtils.getRealScreenSize(context);
    }

    @Override
    public LogUtil.Logger2 getLogger() {
        // Each call builds a new anonymous logger, and the logger keeps no state.
        return new LogUtil.Logger2() {
            @Override
            public boolean isDebug() {
                return true;
            }

            @Override
            public void info(String tag, String message) {
                Log.i(tag, message);

            }

            @Override
            public void debug(String tag, String message) {
                Log.d(tag, message);
            }

            @Override
            public void error(String tag, String message) {
                Log.e(tag, message);
            }

            @Override
            public void report(Throwable throwable) {
                // When LogUtils.toastEnabled is set, the reported throwable is wrapped and
                // rethrown so the failure surfaces at once; otherwise only its stack trace is
                // printed.
                if (LogUtils.toastEnabled) {
                    throw new RuntimeException(throwable);
                } else {
                    throwable.printStackTrace();
                }
            }
        };
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }

    @Override
    public int getClientVersionCode(Context context) {
        return SystemUtils.getClientVersionCode(context);
    }

    @Override
    public String getAuthParam() {
        // Returns a fixed JSON array literal rather than building it from device data.
        return "[{\"mf\":\"huawei\"}]";
    }

    @Override
    public int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, so the
        // height then falls back to 0 instead of looking up resource id 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public int[] getInsets(Context context) {
        // The array is ordered as {top, bottom}: the status bar height from above, then the bottom
        // inset reported by NavigationBarCompat.
        return new int[]{getStatusBarHeight(context), NavigationBarCompat.getBottomInset()};
    }

    @Override
    public LayoutListener getLayoutListener() {
        // Returning null means FrameworkLayout.layoutContent runs no extra layout callback.
        return null;
    }
}
