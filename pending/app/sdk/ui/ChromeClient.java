/*
 * WebChromeClient for one panel: JavaScript prompts and received titles go to the delegate from
 * p.e, and load progress drives the progress view from p.d.
 */
package app.sdk.ui;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.sdk.widget.p;

@guard.Tag(code = 54)
public class ChromeClient extends WebChromeClient {
    public final p panel;

    static {
        guard.NativeLoader.load();
    }

    public ChromeClient(p browserPanel) {
        this.panel = browserPanel;
    }

    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        // The prompt counts as handled only when that delegate returns true.
        return p.e(this.panel).a(this.panel, str, str2, str3, jsPromptResult);
    }

    public void onProgressChanged(WebView webView, int i) {
        // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE; e.g. progress 30 after a finished
        // load first re-shows the hidden view, then sets 30.
        if (i == 100) {
            p.d(this.panel).setVisibility(4);
            return;
        }
        if (4 == p.d(this.panel).getVisibility()) {
            p.d(this.panel).setVisibility(0);
        }
        p.d(this.panel).setProgress(i);
    }

    public void onReceivedTitle(WebView webView, String str) {
        p.e(this.panel).b(this.panel, str);
    }
}
