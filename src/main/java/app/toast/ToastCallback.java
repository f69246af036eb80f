/*
 * Hook handed the Toast whose view the window manager refused.
 */
package app.toast;

import android.widget.Toast;

/**
 * 不能显示Toast的回调
 */
public interface ToastCallback {

    void onToast(Toast toast);
}
