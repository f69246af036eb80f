/*
 * Shows a web page from the WebManager singleton inside a dialog that is 82% of the screen width
 * and closes from a close button. showWebPage shows the dialog and adds the WebView to
 * web_container. It turns the manager's success or cancel into the caller's onVerified or
 * onFailed, each followed by dismiss. dismiss releases the manager after the window closes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zaltatro.common.base.KGCommonApplication;
import com.studio.autoupdate.R;

import app.util.DeviceUtils;
import app.main.web.callback.WebPageCallback;
import app.web.WebManager;

public class WebPageDialog extends Dialog {
    public WebManager webManager;

    public WebPageDialog(Context context) {
        super(context, R.style.Dialog2_style);
        setContentView(R.layout.dialog_webpage);
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Example: a screen 1080 px wide gives (int)(0.82 × 1080) = 885 px as the window width,
        // with the height wrapping content.
        int windowHeight = DeviceUtils.getScreenWidth(KGCommonApplication.getContext());
        int webViewWidth = (int) (0.82F * windowHeight);
        Window window = getWindow();
        if (window != null) {
            final int width = webViewWidth;
            View decorView = window.getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setLayout(params.width, params.height);
        }
    }

    public void showWebPage(final WebPageCallback callback, String url) {
        // Returning while the dialog is showing stops a second call from adding another WebView or
        // swapping the callback.
        if (isShowing())
            return;
        super.show();

        webManager = WebManager.getInstance();

        ViewGroup group = findViewById(R.id.web_container);
        WebView webView = webManager.createWebView(getContext(), url, new WebManager.Callback() {
            @Override
            public void onSuccess(String id, String token) {
                callback.onVerified(id, token);
                dismiss();
            }

            @Override
            public void onCancel() {
                callback.onFailed();
                dismiss();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posting to the view runs the hide on the UI thread after the current callback
                // returns.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.progress).setVisibility(View.GONE);
                    }
                });
            }
        });
        int windowHeight = DeviceUtils.getScreenWidth(KGCommonApplication.getContext());
        int webViewWidth = (int) (0.82F * windowHeight);
        // The height is 76% of the width: 885 px wide gives (int)(0.76 × 885) = 672 px.
        int webViewHeight = (int) (0.76F * webViewWidth);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(webViewWidth, webViewHeight);
        // Index 0 puts the WebView below any children already in the container.
        group.addView(webView, 0, layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // webManager stays null until showWebPage runs, so dismissing a dialog that was never
        // shown skips release.
        if (webManager != null) {
            webManager.release();
        }
    }
}
