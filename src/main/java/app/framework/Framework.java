/*
 * Holds a single process-wide Framework object that carries the page framework's configuration and
 * error handler. getInstance always returns the one instance that InstanceHolder creates eagerly.
 * Callers install a FrameworkConfig and an ErrorHandler through the setters. Other classes, such
 * as FrameworkLayout, ToolBar and ToolBarMenu, then read the config from it. The config starts as
 * null, so setConfig must run before any code calls getConfig() and dereferences the result.
 */
package app.framework;

import android.content.Context;

import app.framework.api.PageItem;
import app.framework.layout.LayoutListener;
import app.framework.util.LogUtil;

/**
 * 全局配置
 *
 */


public class Framework {
    /**
     * Stays null until setConfig is called, and readers dereference it without checking.
     */
    public FrameworkConfig config = null;
    public ErrorHandler errorHandler;

    public static Framework getInstance() {
        return Framework.InstanceHolder.get();
    }

    public FrameworkConfig getConfig() {
        return this.config;
    }

    public ErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    public void setConfig(FrameworkConfig cfg) {
        this.config = cfg;
    }

    public void setErrorHandler(ErrorHandler eh) {
        this.errorHandler = eh;
    }

    public interface FrameworkConfig {

        int getToolBarLayoutId();

        int getBackgroundLayoutId();

        int[] getScreenSize(Context context);

        int getTitleBarBackgroundId();

        int getContentBackgroundId();

        PageItem createMenuItem(int id, Object... args);

        LogUtil.Logger2 getLogger();

        boolean isDebugMode();

        int getClientVersionCode(Context context);

        String getAuthParam();

        LayoutListener getLayoutListener();

        /**
         * @return the status bar height in px
         */
        int getStatusBarHeight(Context context);

        /**
         * @return the insets of the screen in px: {top (status bar), bottom (navigation bar)}
         */
        int[] getInsets(Context context);
    }

    public interface ErrorHandler {
        void logError(Throwable throwable);

        void logErrorWithTag(Throwable throwable, String tag);

        void logErrorWithTagAndFlag(Throwable throwable, String tag, boolean flag);

        void logWarning(Throwable throwable);
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, so every getInstance call returns this
         * same object.
         */
        public static final Framework INSTANCE = new Framework();

        public static Framework get() {
            return INSTANCE;
        }
    }

    public Framework() {
    }
}
