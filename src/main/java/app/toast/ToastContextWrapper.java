/*
 * Wraps a context so that a Toast that fails to show is reported instead of thrown.
 * getApplicationContext hands out a ToastAppContext, whose getSystemService swaps the window
 * service for a ToastWindowManager. That manager forwards every call to the real one, but in
 * addView it catches BadTokenException and passes the wrapped toast to callback. Both inner
 * classes are non-static, so they read toast and callback from the outer wrapper at the moment of
 * failure, and callback can be set after construction.
 */
package app.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public final class ToastContextWrapper extends ContextWrapper {
    public Toast toast; //当前Toast
    /**
     * May stay null; then a failed addView is swallowed with no report.
     */
    public ToastCallback callback; //无法显示Toast回调

    /**
     * 创建ToastContextWrapper
     *
     * @param context 原始上下文
     * @param toast   原始Toast
     */
    public ToastContextWrapper(Context context, Toast toast) {
        super(context);
        this.toast = toast;
    }

    /**
     * 获取应用上下文
     */
    @Override
    public Context getApplicationContext() {
        // 返回包装后的应用上下文，使其getSystemService("window")返回ToastWindowManager
        return new ToastAppContext(getBaseContext().getApplicationContext());
    }

    /**
     * ToastAppContext
     */
    public final class ToastAppContext extends ContextWrapper {

        /**
         * 创建ToastAppContext
         *
         * @param base 基础上下文
         */
        public ToastAppContext(Context base) {
            super(base);
        }

        /**
         * 多态，返回ToastWindowManager ，拦截原始getSystemService方法
         */
        @Override
        public Object getSystemService(String name) {
            // Only the window service is replaced; each request builds a fresh ToastWindowManager
            // around the base context's manager, and every other name goes to the base context.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new ToastWindowManager((WindowManager) getBaseContext()
                        .getSystemService(name));
            } else {
                return super.getSystemService(name);
            }
        }
    }

    /**
     * ToastWindowManager
     */
    public final class ToastWindowManager implements WindowManager {
        private final WindowManager windowManager;

        public ToastWindowManager(WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        /**
         * 添加视图
         *
         * @param view   视图
         * @param params 视图布局参数
         */
        @Override
        public void addView(View view, android.view.ViewGroup.LayoutParams params) {
            // Only BadTokenException is caught; any other failure from the real manager still
            // propagates to the caller.
            try {
                /* 捕获添加Toast视图时的异常 */
                windowManager.addView(view, params);
            } catch (BadTokenException e) {
                // 无法显示Toast，调用callback回调接口
                if (callback != null) {
                    callback.onToast(toast);
                }
            }
        }

        /**
         * The remaining methods pass straight through, so removing or updating a view reaches the
         * real manager unchanged.
         */
        @Override
        public Display getDefaultDisplay() {
            return windowManager.getDefaultDisplay();
        }

        @Override
        public void removeView(View view) {
            windowManager.removeView(view);
        }

        @Override
        public void updateViewLayout(View view, android.view.ViewGroup.LayoutParams params) {
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void removeViewImmediate(View view) {
            windowManager.removeViewImmediate(view);
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return windowManager.getCurrentImeTouchRegion();
        }
    }
}
