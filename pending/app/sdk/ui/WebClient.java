/*
 * WebViewClient that offers page-finished, error, SSL error and URL-loading events to the delegate
 * from p.f first, falling back to WebViewClient's default behaviour only when the delegate returns
 * false.
 */
package app.sdk.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.widget.p;

@guard.Tag(code = 54)
public class WebClient extends WebViewClient {
    public final p panel;

    static {
        guard.NativeLoader.load();
    }

    public WebClient(p browserPanel) {
        this.panel = browserPanel;
    }

    public void onPageFinished(WebView webView, String str) {
        if (!p.f(this.panel).a(this.panel, str)) {
            super.onPageFinished(webView, str);
        }
    }

    public void onReceivedError(WebView webView, int i, String str, String str2) {
        if (!p.f(this.panel).a(this.panel, i, str, str2)) {
            super.onReceivedError(webView, i, str, str2);
        }
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The default response to an SSL error cancels the load, so when the delegate returns true
        // it must call proceed or cancel on the handler itself.
        if (!p.f(this.panel).a(this.panel, sslErrorHandler, sslError)) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true stops the WebView from loading the URL itself; otherwise the default
        // decides.
        if (p.f(this.panel).c(this.panel, str)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
