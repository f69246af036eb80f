/*
 * A WebView configured for the app's web pages. The constructor fixes the settings, adds a thin
 * progress bar as a child view and installs the two client classes below. Page events flow from
 * those clients to an optional WebBridge (webInterface), and load failures go to handleError.
 * handleError asks the bridge to reload and notifies the LoadErrorListener. Chrome events are also
 * forwarded to an optional extra WebChromeClient, and file-chooser results come back in through
 * dispatchActivityResult.
 */
package com.zaltatro.dj.flexowebview.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.zaltatro.dj.R;

import app.util.NetworkUtils;
import app.web.bridge.host.FileChooserClient;
import app.web.bridge.host.WebBridge;
import app.web.bridge.host.WebHost;
import app.core.dj.web.bridge.picker.FilePickerManager;

/**
 * It also implements WebHost, so bridge code can drive navigation and loading through the methods
 * near the end.
 */
public class KGWebView extends WebView implements WebHost {

    /**
     * Gates only onProgressChanged; onPageFinished hides the bar whether this is true or false.
     */
    public boolean showProgress = true;
    public LoadErrorListener reloadCallback;
    /**
     * Optional; every use checks it for null, so the view loads pages without a bridge.
     */
    public WebBridge webInterface;
    /**
     * Extra receiver that KGChromeClient forwards progress and custom-view events to; it is not
     * installed on the WebView itself.
     */
    public WebChromeClient chromeClient;
    /**
     * Kept as a typed field so dispatchActivityResult can pass file-chooser results to the
     * installed chrome client.
     */
    public KGChromeClient kgChromeClient;
    /**
     * Returned by getHostComponent only while no bridge is set.
     */
    public Object hostComponent;

    /**
     * 进度条
     */
    public ProgressBar progressBar;

    /**
     *  当前开始加载的Url
     */
    public String currentUrl;

    /**
     * Precondition: the context must be an Activity, because KGChromeClient is built from a cast
     * of it; any other context throws ClassCastException.
     */
    public KGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        //无线网页在https加载http
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings settings = getSettings();
            // Compatibility mode lets an https page load some http subresources. The call is
            // guarded because setMixedContentMode exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setDomStorageEnabled(true);
        getSettings().setSavePassword(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        // Together with built-in zoom controls below, pinch zoom works while the on-screen zoom
        // buttons stay hidden.
        getSettings().setSupportZoom(true);

        //禁止文件访问
        getSettings().setAllowFileAccess(false);

        //带上标识
        getSettings().setUserAgentString(getSettings().getUserAgentString() + "/kugoudjandroid");
        //禁用webview cache
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setPluginState(WebSettings.PluginState.ON);

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        //zoom
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);

        // 允许媒体自动播放，而无需用户手动触发
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        /**
         * 进度条
         */
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        Drawable progressDrawable = null;
        // Context.getDrawable(int) exists only from Lollipop, so older releases go through
        // Resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDrawable = getContext().getResources().getDrawable(
                    R.drawable.progressbar_web);
        } else {
            progressDrawable = getContext().getDrawable(R.drawable.progressbar_web);
        }
        progressBar.setProgressDrawable(progressDrawable);
        // Absolute params give full width and a 10 px height at (0,0); the x and y set here are
        // what onScrollChanged moves later.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(params);
        // The bar is a child of the WebView itself, so it scrolls with the content unless
        // repositioned.
        addView(progressBar);

        /**
         * 实现WebChromeClient,webInterface相关监听
         */
        kgChromeClient = new KGChromeClient((Activity)context);
        setWebChromeClient((WebChromeClient)kgChromeClient);
        setWebViewClient(new com.zaltatro.dj.flexowebview.webview.KGWebView.KGWebViewClient());

        // A hardware layer is requested only on KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        // 移除系统注入的JS接口
        removeJavascriptInterface("searchBoxJavaBridge_");
        // With the three named interfaces removed, page scripts cannot call them.
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public String getLoadUrl(){
        return currentUrl;
    }

    public void setWebInterface(WebBridge webInterface) {
        this.webInterface = webInterface;
    }

    /**
     * 进度条跟随滚动
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast relies on the AbsoluteLayout params set in the constructor. Copying the scroll
        // offset into x and y keeps the bar at the top of the visible area; for example, after
        // scrolling to t = 800 the bar sits at y = 800.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setReloadCallback(LoadErrorListener reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    /**
     * Handles page lifecycle and load failures, feeding both into the bridge and handleError.
     */
    public class KGWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String loadUrl) {
            super.onPageFinished(view, loadUrl);
            final String title = view.getTitle();
            // This local shadows the outer currentUrl field, so callJs below gets the URL that
            // just finished, not whichever URL started last.
            final String currentUrl = loadUrl;

            if (webInterface != null) {
                webInterface.loadUrl(title);
                webInterface.notifyReady();

                /**
                 * 自动监测加载返回页面是404,500等错误时处理错误
                 */
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && title != null) {
                    // Below M, error pages are also caught by their title text. A title containing
                    // "404", "500", "Error" or either Chinese phrase triggers handleError, so a
                    // title like "Error 502" matches. This check runs only while a bridge is set.
                    if(title.contains("404") ||
                            title.contains("500") ||
                            title.contains("Error") ||
                            title.contains("找不到网页") ||
                            title.contains("网页无法打开")){
                        handleError();
                    }
                }
            }
            // The bar is hidden on finish even when showProgress is false or progress never
            // reached 100.
            if(progressBar != null){
                progressBar.setVisibility(GONE);
            }
            if(webInterface != null){
                webInterface.callJs(currentUrl);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Writes the outer field that getLoadUrl returns, before any bridge callback runs.
            currentUrl = url;
            if (webInterface != null) {
                webInterface.showToast(url);
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The pre-M error callback. On M and above it returns early, because the
         * WebResourceRequest overload handles the same failure and handleError would otherwise run
         * twice.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //M及以上版本交由带WebResourceRequest的onReceivedError处理
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                return;
            }
            handleError();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            // Handles a 404 only for the main frame, but a 500 for any request. A missing image
            // therefore does nothing, while a subresource answering 500 still triggers
            // handleError.
            if(((request.isForMainFrame() && 404 == statusCode) || 500 == statusCode)) {
                handleError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pay-scheme URLs go to the system as an ACTION_VIEW intent. NEW_TASK is needed
            // because the application context, not an activity, starts it. If starting fails, the
            // exception is only printed, and the URL is still consumed by returning true.
            if (url.startsWith("weixin://wap/pay")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().getApplicationContext().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            } else {
                // Any other URL goes to the bridge first; returning false lets the WebView load it
                // itself.
                if (webInterface != null && webInterface.canHandleUrl(url)){
                    return true;
                }
            }
            return false;
        }

        /**
         * Handles a failure when it is for the main frame, or for any request while the device has
         * no network. A subresource failure while online is ignored.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            //主Frame失败或无网络时处理错误
            if (request.isForMainFrame() || !NetworkUtils.isNetworkAvailable(getContext())) {
                handleError();
            }
        }
    }

    /**
     * Chrome client built on FileChooserClient. It drives the progress bar, supplies host
     * components and mirrors events to the optional extra chromeClient.
     */
    public class KGChromeClient extends FileChooserClient {

        public KGChromeClient(Activity hostActivity) {
            super(hostActivity);
        }

        /**
         * Delegates to the bridge when one is set; otherwise it returns the plain hostComponent
         * field, which may be null.
         */
        @Override
        public Object getHostComponent(String type) {
            if (webInterface != null) {
                return webInterface.invokeNative(type);
            } else {
                return hostComponent;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(showProgress){
                // At 100 the bar is hidden. Any lower value shows it again if hidden and sets the
                // level, so a new load after a finished one brings the bar back.
                if(newProgress == 100){
                    progressBar.setVisibility(GONE);
                }else{
                    if(progressBar.getVisibility() == GONE){
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            // The forwarding to chromeClient runs whatever showProgress is set to.
            super.onProgressChanged(view, newProgress);
            if (chromeClient != null) {
                chromeClient.onProgressChanged(view,newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // For custom views, the extra client is told before the base class handles them; the
            // progress callback does the reverse.
            if (chromeClient != null) {
                chromeClient.onShowCustomView(view,callback);
            }
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
            super.onHideCustomView();
        }
    }


    /**
     * After navigating back, the bridge is told setVisible(!canGoBack()), so it receives true once
     * the first history entry is reached.
     */
    @Override
    public void goBack() {
        super.goBack();
        if (webInterface != null) {
            webInterface.setVisible(!canGoBack());
        }
    }

    @Override
    public void goForward() {
        // After moving forward, the bridge is told setLoading(!canGoForward()).
        super.goForward();
        if (webInterface != null) {
            webInterface.setLoading(!canGoForward());
        }
    }

    /**
     * Shared failure path for all the error callbacks. Each target is optional and the two are
     * independent, so a listener runs even without a bridge. On pre-M releases, one 500 page can
     * reach here twice: once through onReceivedHttpError and once through its title.
     */
    public final void handleError() {
        if (webInterface != null) {
            webInterface.reload();
        }

        if (reloadCallback != null) {
            reloadCallback.onLoadError();
        }
    }

    public interface LoadErrorListener {
        void onLoadError();
    }

    @Override
    public Context getContext2() {
        return getContext();
    }

    public boolean isBackAvailable() {
        return canGoBack();
    }

    public void navigateBack() {
        goBack();
    }

    /**
     * The string it receives is loaded as a URL.
     */
    @Override
    public void onTitleChanged(String newUrl) {
        loadUrl(newUrl);
    }

    @SuppressLint("JavascriptInterface")
    public void addInterface(Object object, String interfaceName) {
        addJavascriptInterface(object, interfaceName);
    }

    public void bindWebInterface(WebBridge webInterface) {
        setWebInterface(webInterface);
    }

    @Override
    public void onBackPressed() {
        reload();
    }

    /**
     * File results go first to the shared FilePickerManager. Only if it does not consume them are
     * they passed to the chrome client's file chooser.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (FilePickerManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (kgChromeClient instanceof FileChooserClient) {
            ((FileChooserClient) kgChromeClient).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns this view as its WebHost.
     */
    public WebHost getWebView() {
        return this;
    }

    public void setActivity(Activity activity) {

    }
}
