/*
 * Runs the about page of the settings area. onViewCreated sets the version label, wires each row
 * to onClick and starts a silent update check. onClick sends each row to one action: an update
 * check with feedback, the market rate intent, the contact page, or a titled URL in
 * CommonWebFragment. checkUpdate stores its result in updateInfo and hasNewVersion, which the
 * notice view and the update dialog both read. onDestroy removes the AppUpdater listener so a late
 * result has no callback into this page.
 */
package com.zaltatro.dj.business.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.dj.R;
import com.zaltatro.dj.flexowebview.CommonWebFragment;
import com.zaltatro.dj.main.DJBaseFragment;
import com.studio.autoupdate.UpdateInfo;

import app.config.DjConfigKeys;
import app.config.MainConfigManager;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.toast.CustomToast;
import app.sleep.ui.GestureController;
import app.util3.AppUpdater;
import app.util3.MarketIntents;
import app.view.util.ViewExtKt;
import app.ui.dialog.UpdateDialog;
import app.framework.api.PageScreen;

public class AboutFragment extends DJBaseFragment implements View.OnClickListener {

    @Override
    public int getLayerMode() {
        return 2;
    }

    /**
     * Info from the last finished check. It is set only for statuses that mark a new version and
     * cleared for those that do not, and it is handed to UpdateDialog.
     */
    public UpdateInfo updateInfo;
    public boolean hasNewVersion;

    /***
     * 打开应用市场
     */
    public final void openAppMarket() {
        // If no installed app handles the rate intent, startActivity throws and the catch shows a
        // toast instead of crashing.
        try {
            Intent intent = MarketIntents.getRateIntent(getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);//跳转到应用市场
        } catch (Throwable t) {
            t.printStackTrace();
            CustomToast.makeText(getActivity(), "请检查手机没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    public final void openContactUs() {
        startFragment(ContractUsFragment.class, null);
    }

    public final void openIcpRecord() {
        ConfigKey key = DjConfigKeys.aboutRecordUseOutBrowser;

        // The flag defaults to true, so an unset key opens the record page in an outside browser.
        // If no app takes that intent, or the flag is false, the same page opens in the in-app web
        // page instead.
        if (MainConfigManager.getInstance().getBoolean(key, true)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                openWebPage(getActivity(), "https://beian.miit.gov.cn/", "ICP/IP地址/域名信息备案管理系统");
            }
        } else {
            openWebPage(getActivity(), "https://beian.miit.gov.cn/", "ICP/IP地址/域名信息备案管理系统");
        }
    }

    /**
     * Title and URL reach CommonWebFragment only through the bundle, under the keys web_title and
     * web_url.
     */
    public final void openWebPage(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        startFragment(CommonWebFragment.class, bundle);
    }

    @Override
    public void initPageScreen(PageScreen screen) {
        super.initPageScreen(screen);
        screen.getTitle().setTitle("关于乐享DJ");
    }

    /**
     * toast is true for a user tap and false for the silent check from onViewCreated. Only with
     * toast set does the user see the no-network message, the update dialog or the up-to-date
     * message.
     */
    public final void checkUpdate(final boolean toast) {


        // Without a network the check is skipped, so the notice view keeps whatever state it had.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            if (toast) {
                ToastUtils.showShortRes(getContext(), R.string.non_network);
            }
            return;
        }

        // 升级提示
        AppUpdater.checkUpdate(KGCommonApplication.getContext(), (status, info) -> {
            // The result can arrive after the page is gone. Returning here keeps findView and the
            // dialog away from a missing view or activity.
            if (isDetached() || getView() == null || getActivity() == null) {
                return;
            }
            // Statuses 3 and 7 store info and mark a new version, and 2 and 6 clear both fields.
            // Any other status leaves the previous values, which then drive the notice view and
            // the toast below.
            switch (status) {
                case 2:
                    updateInfo = null;
                    hasNewVersion = false;
                    break;
                case 3:
                    updateInfo = info;
                    hasNewVersion = true;
                    break;
                case 6:
                    updateInfo = null;
                    hasNewVersion = false;
                    break;
                case 7:
                    updateInfo = info;
                    hasNewVersion = true;
                    break;
            }
            // The notice view follows hasNewVersion after every check that gets this far, silent
            // or not.
            ViewExtKt.setVisible(findView(R.id.kg_settings_update_notice), hasNewVersion);
            if (toast) {
                if (hasNewVersion) {
                    UpdateDialog dialog = new UpdateDialog(getActivity(), updateInfo);
                    dialog.show();
                } else {
                    ToastUtils.postShortText(getActivity(), "当前版本已是最新版本");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kg_settings_back:
                finish();
                break;
            case R.id.kg_settings_check_update_container:
                checkUpdate(true);
                break;
            case R.id.kg_settings_market_container:
                openAppMarket();
                break;
            case R.id.kg_settings_contact_us_container:
                openContactUs();
                break;
            case R.id.kg_settings_user_protocal_container:
                // The agreement row and the privacy row load the same page, the privacy row with a
                // fragment added to reach its section.
                openWebPage(getActivity(), "https://activity.lexiang.example/privacy/v-77a78b00/index.html", "用户协议");
                break;
            case R.id.kg_settings_privacy_container:
                openWebPage(getActivity(), "https://activity.lexiang.example/privacy/v-77a78b00/index.html#2", "隐私政策");
                break;
            case R.id.kg_settings_complain_direction_container:
                openWebPage(getActivity(), "https://activity.lexiang.example/privacy/v-7e511da0/index.html", "投诉指引");
                break;
            case R.id.kg_settings_icp_record_container:
                openIcpRecord();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isRootPage() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.info_settings_main, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the update listener so a check still running after destroy has nothing to call
        // back into.
        AppUpdater.removeUpdateListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findView(R.id.kg_settings_version_name)).setText(
                "当前版本1.2.7");
        findView(R.id.kg_settings_check_update_container).setOnClickListener(this);
        findView(R.id.kg_settings_market_container).setOnClickListener(this);
        findView(R.id.kg_settings_contact_us_container).setOnClickListener(this);
        findView(R.id.kg_settings_complain_direction_container).setOnClickListener(this);
        findView(R.id.kg_settings_privacy_container).setOnClickListener(this);
        findView(R.id.kg_settings_user_protocal_container).setOnClickListener(this);
        findView(R.id.kg_settings_icp_record_container).setOnClickListener(this);
        // Silent check: it only refreshes the notice view, with no toast and no dialog.
        checkUpdate(false);
        new GestureController(this).bindGestureOverlay(view);
    }
}
