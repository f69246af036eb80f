package app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Hosts a verification page in one WebView at a time. The page reports its outcome through the
 * "WebManager" JavaScript interface (onSuccess(id, token) when passed, onCancel otherwise); the
 * callback runs on the main thread.
 */
public class WebManager {

    public interface Callback {
        void onSuccess(String id, String token);

        void onCancel();
    }

    private static WebManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;

    public static synchronized WebManager getInstance() {
        if (instance == null) {
            instance = new WebManager();
        }
        return instance;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebView createWebView(Context context, String url, final Callback callback) {
        release();
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onSuccess(final String id, final String token) {
                handler.post(() -> callback.onSuccess(id, token));
            }

            @JavascriptInterface
            public void onCancel() {
                handler.post(callback::onCancel);
            }
        }, "WebManager");
        webView.loadUrl(url);
        return webView;
    }

    /** Destroys the page's WebView; a later createWebView makes a new one. */
    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
