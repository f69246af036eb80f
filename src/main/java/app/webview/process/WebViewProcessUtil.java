/*
 * Gives each non-main process its own WebView data directory by deriving a suffix from the process
 * type.
 */
package app.webview.process;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zaltatro.common.base.KGCommonApplication;

public class WebViewProcessUtil {
    /**
     * 获取WebViewDataDirectory的后缀
     */
    public static String getProcessSuffix() {
        String name;
        int processType = KGCommonApplication.getProcessType();
        // Type 0 gives no suffix, type 1 gives support, and any other type n gives others_n, e.g.
        // 3 gives others_3.
        if (1 == processType) {
            // 支持进程
            name = "support";
        } else if (0 == processType) {
            // 主进程
            name = "";
        } else {
            name = "others_" + processType;
        }
        return name;
    }


    /**
     * 设置WebView的DataDirectorySuffix
     */
    public static void applyWebViewDataSuffix() {
        // Sets the directory suffix for WebView to use when storing various
        // data.
        String name = getProcessSuffix();
        // WebView.setDataDirectorySuffix exists only from Android P and has to be called before
        // any WebView is created in the process.
        if (!TextUtils.isEmpty(name)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(name);
            }
        }
    }
}
