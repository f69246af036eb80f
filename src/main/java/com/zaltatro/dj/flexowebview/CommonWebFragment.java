/*
 * Runs a web page inside a fragment. Launch arguments are parsed into a PageConfig, and a
 * KGWebView is wired to a CompositeWebLogic that passes JavaScript bridge calls to its child
 * handlers. The configured URL is then loaded with the title bar shown or hidden. Lifecycle and
 * visibility changes reach the page as numeric status codes through notifyPageStatus. launchArgs
 * must be set, by notifyInit or onRestoreState, before initWebViews and loadLaunchUrl read it.
 * Back presses step back through web history before closing the fragment, or the whole activity
 * when it is alone in the stack.
 */
package com.zaltatro.dj.flexowebview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.event.web.OnWebFinishedEvent;
import com.zaltatro.dj.R;
import com.zaltatro.dj.flexowebview.jsbridge.KgCommonWebCallBack;
import com.zaltatro.dj.flexowebview.webview.KGWebView;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;

import de.greenrobot.event.EventBus;

import app.renrovo.web.TitleBarController;
import app.renrovo.web.WebArgsParser;
import app.web.bridge.host.WebBridge;
import app.core.dj.web.bridge.picker.FilePickerManager;
import app.renrovo.web.json.JsonResults;
import app.renrovo.web.logic.CompositeWebLogic;
import app.renrovo.web.logic.JsBridge;
import app.renrovo.web.logic.WebLogic;
import app.web.bridge.pay.PayBridgeHandler;
import app.web.bridge.request.SignedRequestHandler;
import app.share.request.ShareHandler;
import app.webview.process.WebViewProcessUtil;

public class CommonWebFragment extends DJBaseFragment {

    public KGWebView webView;
    public TitleBarController jsBridge;
    public CompositeWebLogic bridgeManager;
    public WebArgsParser.PageConfig launchArgs;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * visibleHintSent holds the last visibility passed in after the first visible hint, so a
     * repeated visible hint sends no status.
     */
    public boolean visibleHintSent = false;
    public boolean firstVisibleHint = true;

    /**
     * Status 1 is already sent from onViewCreated, so the first onResume sends nothing and status
     * 3 starts from the second resume.
     */
    public boolean skipFirstResume = true;

    @Override
    public void finishFragment() {
        // With more than one fragment in the stack only this one is popped; otherwise the host
        // activity finishes.
        if (getStackManager().getFragmentCount() > 1) {
            super.finishFragment();
        } else {
            getActivity().finish();
        }
    }

    public final void loadLaunchUrl() {
        jsBridge.setTitle(launchArgs.getTitle());
        if (launchArgs.isFullPage()) {
            jsBridge.hideTitleBar();
        } else {
            jsBridge.showTitleBar();
        }
        String launchUrl = launchArgs.getUrl();
        if (!TextUtils.isEmpty(launchUrl)) {
            webView.loadUrl(launchUrl);
        }
    }

    public WebArgsParser.PageConfig getLaunchArgs() {
        return launchArgs;
    }

    public final boolean goBackInWebView() {
        if (webView != null && webView.isBackAvailable()) {
            webView.navigateBack();
            return true;
        }
        return false;
    }

    /**
     * Needs the inflated layout and launchArgs, since it finds views by id and reads the disabled
     * commands from launchArgs.
     */
    public final void initWebViews() {
        jsBridge = new TitleBarController(this);

        webView = (KGWebView) findView(R.id.renrovo_script_kgWebView);
        CommonLoadPagerView loadingPage = (CommonLoadPagerView) findView(R.id.renrovo_webview_loading_cover);
        if (loadingPage != null) {
            final Runnable closeRunnable = loadingPage::close;
            // Retry shows the loading state, reloads, and schedules the cover to close after 800
            // ms. If the reload reports failure first, the pending close is removed and the error
            // page is shown instead.
            loadingPage.setOnErrorPagerClickListener(() -> {
                handler.postDelayed(closeRunnable, 800);
                loadingPage.showLoading();
                webView.reload();
            });
            webView.setReloadCallback(() -> {
                handler.removeCallbacks(closeRunnable);
                loadingPage.showError();
            });
        }


        bridgeManager = new CompositeWebLogic(webView);
        bridgeManager.disabledCommands = launchArgs.getBusinessNameOnResult();

        bridgeManager.addChild(new KgCommonWebCallBack(this, webView));
        bridgeManager.addChild(new WebLogic(this, webView, jsBridge));

        bridgeManager.addChild(new SignedRequestHandler(webView));
        bridgeManager.addChild(new PayBridgeHandler(webView));
        bridgeManager.addChild(new ShareHandler(webView));

        // No saved state is passed here; onRestoreState calls onCreate again with the saved
        // Bundle.
        bridgeManager.onCreate(null);

        webView.getSettings().setTextZoom(100);
        // Page scripts reach the composite through the "external" object, and callJs below routes
        // into the same composite.
        webView.addInterface(new JsBridge(bridgeManager), "external");
        webView.bindWebInterface(webCallback);
    }

    public final WebBridge webCallback = new WebBridge() {
        @Override
        public void loadUrl(String url) {
            // When launched without a URL, the title follows each URL the web view loads.
            if (TextUtils.isEmpty(launchArgs.getUrl())) {
                jsBridge.setTitle(url);
            }
        }

        @Override
        public boolean canHandleUrl(String uri) {
            // URLs containing this host get a file picker attached before being loaded here, and
            // returning true marks them as handled.
            if (uri.contains("ida.webank.com") && (webView instanceof KGWebView)) {
                FilePickerManager.getInstance().attach(webView, KGCommonApplication.getContext());
                webView.loadUrl(uri);
                return true;
            }
            return false;
        }

        @Override
        public void callJs(String methodName) {
            bridgeManager.onReceiveData(methodName);
        }

        @Override
        public Object invokeNative(String methodName) {
            return CommonWebFragment.this;
        }

        @Override
        public void notifyReady() {

        }

        @Override
        public void setLoading(boolean show) {

        }

        @Override
        public void reload() {

        }

        @Override
        public void setVisible(boolean visible) {

        }

        @Override
        public void showToast(String message) {

        }
    };

    public final void notifyPageStatus(int status) {
        // The status goes through JsonResults.buildStatus into the page's
        // KgWebMobileCall.pageStatusNew call, so webView must already be set.
        webView.loadUrl("javascript:KgWebMobileCall.pageStatusNew(" + JsonResults.buildStatus(status) + ")");
    }

    @Override
    public void notifyInit() {
        super.notifyInit();
        WebViewProcessUtil.applyWebViewDataSuffix();
        launchArgs = WebArgsParser.fromBundle(getArguments());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bridgeManager != null) {
            bridgeManager.onActivityResult(requestCode, resultCode, data);
        }
        webView.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dj_mod_web_view, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getArguments() != null) {
            // The business name is read from the arguments and is null when that key is absent.
            // Pending handler work, such as the delayed cover close, is then dropped before the
            // composite is destroyed.
            EventBus.getDefault().post(new OnWebFinishedEvent(getArguments().getString("EXTRA_BUSINESS_NAME_ON_RESULT")));
        }
        handler.removeCallbacksAndMessages(null);
        if (bridgeManager != null) {
            bridgeManager.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        notifyPageStatus(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && goBackInWebView()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyPageStatus(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            notifyPageStatus(3);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebViews();
        loadLaunchUrl();
        // loadLaunchUrl skips an empty URL; here a toast is shown and the fragment closes instead.
        if (TextUtils.isEmpty(launchArgs.getUrl())) {
            Toast.makeText(getActivity(), "打开url为空!", Toast.LENGTH_SHORT).show();
            finishFragment();
        }
        notifyPageStatus(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible hint only records visibility. After it, a hidden hint always sends 4
        // and a visible hint sends 3 only after a hidden one. For example, visible, hidden,
        // visible sends nothing, then 4, then 3.
        if (isVisibleToUser && firstVisibleHint) {
            firstVisibleHint = false;
            visibleHintSent = true;
        } else {
            if (isVisibleToUser) {
                if (!visibleHintSent) {
                    notifyPageStatus(3);
                }
            } else {
                notifyPageStatus(4);
            }
            visibleHintSent = isVisibleToUser;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (goBackInWebView()) {
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /** The page sits in the layer layout: its title bar (the layout's KGToolBar) and content insets. */
    @Override
    public int getLayerMode() {
        return 2;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // After a restore the arguments are parsed again, the composite gets the saved state, and
        // the launch URL is reloaded.
        launchArgs = WebArgsParser.fromBundle(getArguments());
        if (bridgeManager != null) {
            bridgeManager.onCreate(savedInstanceState);
        }
        loadLaunchUrl();
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }
}
