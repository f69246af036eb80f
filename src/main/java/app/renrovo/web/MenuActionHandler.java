/*
 * Carries out the actions of web page menu items for one fragment and its web logic. An item's
 * type selects the action: reload after a network check, open the page URL in a browser, copy that
 * URL to the clipboard, show a share dialog from stored share info, or ask the user for a URL in a
 * dialog. The URL comes from getCurrentUrl, which reads the fragment's launch arguments. Work on
 * the page side goes to BaseWebLogic, whose calls run on the main thread.
 */
package app.renrovo.web;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.flexowebview.CommonWebFragment;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.shared.model.DJShareInfo;
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor;

import app.dialog2.PopDialog;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.toast.CustomToast;
import app.share.ShareDialogHelper;
import app.share.model.ShareStatusListener;
import app.renrovo.web.logic.BaseWebLogic;
import app.share.request.ShareHandler;

public class MenuActionHandler {
    public DJBaseFragment fragment;
    public BaseWebLogic webLogic;

    public MenuActionHandler(DJBaseFragment fragment, BaseWebLogic webLogic) {
        this.fragment = fragment;
        this.webLogic = webLogic;
    }

    public void handleItem(MenuItem2 item) {
        handleAction(item.type, item.index);
    }

    /**
     * Types match those built in WebLogic.createMenuItem: 0 reload, 1 open in browser, 2 copy
     * link, 4 share. Type 5 opens the URL dialog, and 3 or any other value does nothing.
     */
    public final void handleAction(int type, int index) {
        switch (type) {

            case 0:
                // With no network only a toast appears and webLogic is not called.
                if (!NetworkUtils.isNetworkAvailable(KGCommonApplication.getContext())) {
                    ToastUtils.makeToastFromRes(fragment.getContext(), R.string.network_fail_toast);
                    return;
                }
                // notifyPageLoaded runs host.onBackPressed through runOnMain, which runs it inline
                // when already on the main thread.
                webLogic.notifyPageLoaded();
                return;
            case 1:
                try {
                    String url = getCurrentUrl();
                    // An empty or null URL just returns, with nothing opened or copied.
                    if (!TextUtils.isEmpty(url)) {
                        SystemUtils.openUrl(fragment.getActivity(), url);
                    }
                    return;
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
                // opening failed: copy the link instead
            case 2:
                try {
                    // Below API 11 only the older android.text ClipboardManager exists and it
                    // takes plain text. Newer levels build an unlabelled ClipData and set it
                    // through ClipboardMonitor.
                    if (Build.VERSION.SDK_INT < 11) {
                        ClipboardManager c = (ClipboardManager) fragment.getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setText(getCurrentUrl());
                    } else {
                        android.content.ClipboardManager c = (android.content.ClipboardManager) fragment.getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, getCurrentUrl());
                        ClipboardMonitor.setPrimaryClip(c, clipData);
                    }
                    // The tip toast shows only when the copy did not throw. Any failure, including
                    // one inside getCurrentUrl, is logged instead.
                    CustomToast.makeText(fragment.getContext(), R.string.web_menu_copy_url_tip, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
                return;
            case 4:
                DJShareInfo sharedInfo = ShareHandler.loadStoredShareInfo();
                // With no stored share info the item does nothing and gives no feedback.
                if (sharedInfo != null) {
                    ShareDialogHelper.showShareDialog(fragment.getActivity(), sharedInfo, new ShareStatusListener.ShareStatusDelegate());
                }
                return;
            case 5:
                // Anonymous PopDialog whose body is one EditText, kept in urlInput so that
                // onPositiveClick can read it.
                PopDialog d = new PopDialog(fragment.getActivity()) {

                    public EditText urlInput;

                    @Override
                    public View createBodyView() {
                        urlInput = new EditText(getContext());
                        urlInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        urlInput.setTextSize(17);
                        urlInput.setHint("请输入URL");
                        return urlInput;
                    }

                    @Override
                    public void onNegativeClick() {
                        dismiss();
                    }

                    @Override
                    public void onPositiveClick() {
                        // Input is trimmed, so a value of only spaces counts as empty: the
                        // invalid-input toast shows and the dialog stays open.
                        Editable txt = urlInput.getEditableText();
                        if (txt == null) {
                            return;
                        }
                        String url = txt.toString().trim();
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.postLongText(fragment.getActivity(), "无效字符串输入");
                        } else {
                            webLogic.postToH5(url);
                            dismiss();
                        }
                    }
                };
                // Auto-dismiss is off, so an empty entry keeps the dialog up. Only a non-empty URL
                // or the negative button closes it.
                d.setAutoDismiss(false);
                d.setTitle("输入URL");
                d.show();
                return;
            default:
                return;
        }
    }

    /**
     * CommonWebFragment keeps its URL in its launch args. Any other fragment must carry it under
     * the web_url argument, and Bundle.getString gives null when that key is missing.
     */
    public final String getCurrentUrl() {
        String url = "";
        if (fragment instanceof CommonWebFragment) {
            url = ((CommonWebFragment) fragment).getLaunchArgs().getUrl();
        } else {
            url = fragment.getArguments().getString("web_url");
        }
        return url;
    }
}
