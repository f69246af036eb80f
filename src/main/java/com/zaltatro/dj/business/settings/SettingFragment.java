/*
 * The settings home page routes every row to one click handler. Depending on the row, that handler
 * pushes another fragment onto the host activity's fragment stack, opens a page in
 * CommonWebActivity, starts an activity, or runs an account or app-exit action. The logout and
 * cancel-account rows are visible only while logged in, and their visibility is recomputed on
 * resume, on page resume and after logout. The sleep-timer row shows the remaining time by lending
 * its right-hand text view to the shared SleepTimer, which is taken back in onDestroyView. A
 * broadcast receiver is created on the first timer click and refreshes that row when the
 * sleep-alarm broadcast arrives.
 */
package com.zaltatro.dj.business.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;
import com.zaltatro.dj.app.KGDJApplication;
import com.zaltatro.dj.business.settings.clean.ClearCachedFileActivity;
import com.zaltatro.dj.business.settings.privacy.PrivacySettingFragment;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;
import com.zaltatro.dj.ui.widget.SettingTextItem;

import app.broadcast.BroadcastHelper;
import app.account.CommonSettingPrefs;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util3.ActivityNavigator;
import app.util3.UserSession;
import app.util3.UserSession2;
import app.sleep.ui.SleepTimerHelper;
import app.ui.dialog.MinorModeDialog;
import app.framework.api.PageScreen;
import app.sleeptimer.SleepTimer;
import app.sleeptimer.SleepTimerController;
import app.prefs.music.YoungModePrefs;

/**
 * 设置主页
 */
public class SettingFragment extends DJBaseFragment implements View.OnClickListener {

    @Override
    public int getLayerMode() {
        return 2;
    }

    /**
     * Bound in onViewCreated; refreshSleepTimerItem and onDestroyView use its right-hand text
     * view.
     */
    public SettingTextItem sleepTimerItem;

    public final SleepTimerHelper sleepTimerDialog = new SleepTimerHelper();

    /**
     * Stays null until the sleep-timer row is first clicked, and onDestroy unregisters it only if
     * it was created.
     */
    public SleepTimerReceiver sleepTimerReceiver;

    @Override
    public boolean isPlayBarVisible() {
        return false;
    }

    @Override
    public void setupPageScreen(PageScreen screen) {
        super.setupPageScreen(screen);
        screen.getTitle().setTitle("设置");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sleepTimerItem = findView(R.id.sleep_timer);
        sleepTimerItem.setOnClickListener(this);
        findView(R.id.msg_notify).setOnClickListener(this);
        findView(R.id.privacy_control).setOnClickListener(this);
        findView(R.id.music_quality_entrance).setOnClickListener(this);
        findView(R.id.file_and_path).setOnClickListener(this);
        findView(R.id.about).setOnClickListener(this);
        findView(R.id.help).setOnClickListener(this);
        findView(R.id.complaint).setOnClickListener(this);
        findView(R.id.clear_cache).setOnClickListener(this);
        findView(R.id.exit_account_label).setOnClickListener(this);
        findView(R.id.exit).setOnClickListener(this);
        findView(R.id.logout).setOnClickListener(this);
        findView(R.id.young_mode).setOnClickListener(this);
        findView(R.id.personal_info).setOnClickListener(this);
        findView(R.id.personal_permission_list).setOnClickListener(this);
        findView(R.id.second_personal_third_info).setOnClickListener(this);
        // Initial account-row visibility; updateAccountItems repeats this check whenever the page
        // comes back.
        boolean loggedIn = UserSession.INSTANCE.isLoggedIn();
        findView(R.id.exit_account_label).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findView(R.id.logout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        refreshSleepTimerItem();
    }

    public final void refreshSleepTimerItem() {
        CommonSettingPrefs settingPrefs = CommonSettingPrefs.getInstance();
        // The countdown is attached only when an alarm position is chosen (not -1) and time
        // remains; otherwise the text view is never handed to SleepTimer.
        if (settingPrefs.getAlarmSelectedPosition() != -1 && SleepTimerController.getRemainTime() > 0) {
            SleepTimer.getInstance().addTextView(this.sleepTimerItem.getRightTextShow());
            SleepTimer.getInstance().setFragment(this);
            SleepTimer.getInstance().startLoop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sleep_timer) {
            // The receiver is created and registered once, and later clicks reuse it so the same
            // receiver is not registered twice.
            if (sleepTimerReceiver == null) {
                sleepTimerReceiver = new SleepTimerReceiver();
                sleepTimerReceiver.registerSleepReceiver(getActivity());  //注册定时关闭广播
            }
            sleepTimerDialog.showTimerDialog(this);
        } else if (id == R.id.msg_notify) {
            openFragment(SettingMsgFragment.class, null);
        } else if (id == R.id.privacy_control) {
            openFragment(PrivacySettingFragment.class, null);
        } else if (id == R.id.music_quality_entrance) {
            openFragment(QualitySettingFragment.class, null);
        } else if (id == R.id.file_and_path) {
            openFragment(ShowDownloadedPathFragment.class, null);
        } else if (id == R.id.about) {
            openFragment(AboutFragment.class, null);
        } else if (id == R.id.help) {
            // The feedback page builds its own bundle with only the title and url keys, so
            // extra_full_page is not set, unlike the pages opened through openWebPage.
            Bundle bundle = new Bundle();
            bundle.putString("web_title", "意见反馈");
            bundle.putString("web_url", "https://h5.music-app.example/apps/newAppFeedback/FeedbackOthers/dist/index.html#/form-submit/?ctype=27&title=意见反馈");
            CommonWebActivity.startWithArgs(getActivity(), bundle);
        } else if (id == R.id.complaint) {
            openWebPage(getActivity(), "https://wenjuan.music-app.example/fb/bbs/home/100131", "用户反馈社区", true);
        } else if (id == R.id.clear_cache) {
            startActivity(new Intent(getActivity(), ClearCachedFileActivity.class));
        } else if (id == R.id.exit_account_label) {
            // While young mode is on, logout is blocked and a dialog is shown instead.
            if (YoungModePrefs.getInstance().isYoungModeOn()) {
                MinorModeDialog minorModeDialog = new MinorModeDialog(getContext());
                minorModeDialog.show();
            } else {
                // After the user confirms, the callback logs out first, then hides the account
                // rows, then shows the toast, so the rows already read the logged-out state.
                UserSession2.showExitDialog(getActivity(), () -> {
                    UserSession2.logout();
                    updateAccountItems();
                    ToastUtils.postShortText(getActivity(), "已退出登录");
                });
            }
        } else if (id == R.id.logout) {
            String url = "https://m3ws.music-app.example/webapp/account/static/cancel_account_v2.html";
            openWebPage(getActivity(), url, "帐号注销", false);
        } else if (id == R.id.exit) {
            exitApplication();
        } else if (id == R.id.personal_info) {
            String url = "https://activity.music-app.example/privacy/v-cb2608a6/index.html";
            openWebPage(getActivity(), url, "个人信息收集清单", false);
        } else if (id == R.id.personal_permission_list) {
            String url = "https://activity.music-app.example/privacy/v-c4ff49d6/index.html";
            openWebPage(getActivity(), url, "应用权限说明", false);
        } else if (id == R.id.second_personal_third_info) {
            String url = "https://activity.music-app.example/privacy/v-49d708f0/index.html";
            openWebPage(getActivity(), url, "第三方共享信息清单", false);
        } else if (id == R.id.young_mode) {
            ActivityNavigator.INSTANCE.openYoungModeOrLogin(getContext());
        }
    }

    public final void exitApplication() {
        // The log line is written only when LogUtils.toastEnabled is set; the exit itself always
        // runs.
        if (LogUtils.toastEnabled) {
            LogUtils.info("StatisticsBIManager", "按退出按钮");
        }
        KGDJApplication.exit();
    }

    public final void updateAccountItems() {
        boolean isLogin = UserSession.INSTANCE.isLoggedIn();
        findView(R.id.exit_account_label).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        findView(R.id.logout).setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the title, url and isClose to CommonWebActivity under the keys web_title, web_url and
     * extra_full_page; the complaint page passes true and the other pages pass false.
     */
    public final void openWebPage(Context context, String url, String title, boolean isClose) {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", title);
        bundle.putString("web_url", url);
        bundle.putBoolean("extra_full_page", isClose);
        CommonWebActivity.startWithArgs(context, bundle);
    }

    /**
     * Requires the host to be a KGDJBaseFragmentActivity, since getContext() is cast directly; any
     * other host throws a ClassCastException.
     */
    public final void openFragment(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        ((KGDJBaseFragmentActivity) getContext()).getFragmentStackManager().startFragment(null, fragmentClass, bundle, true, false, false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both resume paths refresh the account rows, so returning from login or from a web page shows
     * the current login state.
     */
    @Override
    public void onPageResume() {
        super.onPageResume();
        updateAccountItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccountItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the row's text view back from the shared SleepTimer, pairing the addTextView call
        // in refreshSleepTimerItem.
        SleepTimer.getInstance().removeTextView(sleepTimerItem.getRightTextShow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sleepTimerReceiver != null) {
            sleepTimerReceiver.unregisterSleepReceiver();
        }
    }

    /**
     * An inner class, so it can reach the fragment's getActivity, getView and
     * refreshSleepTimerItem.
     */
    public class SleepTimerReceiver extends BroadcastReceiver {

        public void registerSleepReceiver(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zaltatro.dj.action.sleep.alarm.timer");
            // Registered on the host activity for the sleep-alarm action only.
            getActivity().registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no view exists are ignored, because
            // refreshSleepTimerItem reads sleepTimerItem's text view.
            if (getView() != null) {
                refreshSleepTimerItem();
            }
        }

        public void unregisterSleepReceiver() {
            BroadcastHelper.unregisterReceiver(this);
        }
    }

}
