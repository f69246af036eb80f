/*
 * Returns the last path segment of a URL, dropping any query or fragment, or an empty string on
 * failure.
 */
package app.net.url;

import android.text.TextUtils;

import app.util.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

    /**
     * 获取url文件名
     * @param url url
     * @return url文件名
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            URL u = new URL(url);
            String path = u.getPath();

            if (TextUtils.isEmpty(path)) {
                return "";
            }

            int i = path.lastIndexOf("/");
            if (i != -1) {
                return path.substring(i + 1, path.length());
            }
        } catch (MalformedURLException e) {
            // A malformed URL is logged and falls through to the empty result.
            LogUtils.handleException(e);
        }

        return "";
    }
}
