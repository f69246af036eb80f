/*
 * A debug page that shows app and device identifiers and lets a tester flip several process-wide
 * switches. Each switch is set from the current static flag or stored config value when the view
 * is created, and its listener writes the new state straight back, so a change applies at once
 * with no save step. A second text block shows the legacy and current uuid and mid values side by
 * side, and the sandbox row opens a separate test fragment through the click handler.
 */
package com.zaltatro.dj.business.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.datacollect.OaidSDKModel;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.settings.debug.SandBoxTestFragment;
import com.zaltatro.dj.business.settings.widget.SettingCheckItem;
import com.zaltatro.dj.main.DJBaseFragment;

import app.env.CommonEnvManager;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.BuildInfo;
import app.util.ConfigManager;
import app.util.DeviceIdUtils;
import app.lib.common.util.LegacyIds;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.config2.YoungModeManager;
import app.framework.api.PageScreen;

public class DebugFragment extends DJBaseFragment implements View.OnClickListener {

    @Override
    public int getLayerMode() {
        return 2;
    }

    @Override
    public boolean isPlayBarVisible() {
        return false;
    }

    @Override
    public void setupPageScreen(PageScreen screen) {
        super.setupPageScreen(screen);
        screen.getTitle().setTitle("应用信息");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_debug_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every id here must exist in fragment_debug_layout; findView results are used without
        // null checks.
        TextView tvDeviceInfo = findView(R.id.device_info);
        SettingCheckItem tvStatistic = findView(R.id.tv_collect);
        SettingCheckItem tvWarning = findView(R.id.tv_warning_toast);
        SettingCheckItem tvYoungModeTest = findView(R.id.tv_young_mode_test);
        SettingCheckItem tvPrint = findView(R.id.tv_file_log);
        findView(R.id.sandbox_test).setOnClickListener(this);
        SettingCheckItem tvRealtimePush = findView(R.id.tv_realtimepush);
        // The info text is built only once, when the view is created, so a value that changes
        // later, such as userId after a login, appears only after the page is recreated.
        tvDeviceInfo.setText("应用信息：\n"
                + "版本: " + SystemUtils.getAppVersionCode(getActivity()) + "\n"
                + "渠道: " + BuildInfo.getChannel(getActivity()) + "\n"
                + "uuid: " + DeviceIdUtils.getDeviceId() + "\n"
                + "mid: " + SystemUtils.getHashedDeviceId((Context) getActivity()) + "\n"
                + "oaid: " + OaidSDKModel.getInstance().getOaid() + "\n"
                + "userId: " + CommonEnvManager.getUserId() + "\n"
                + "gitVersion: " + BuildInfo.getGitVersion()
        );

        // These listeners only assign the static field, so the change affects the whole running
        // process from that moment.
        tvStatistic.setChecked(StatisticsReporter.enabled);
        tvStatistic.setOnCheckChangedListener((view1, isChecked) -> {
            StatisticsReporter.enabled = isChecked;
        });
        tvWarning.setChecked(LogUtils.warningEnabled);
        tvWarning.setOnCheckChangedListener((view1, isChecked) -> {
            LogUtils.warningEnabled = isChecked;
        });
        // The switch shows checked only when the current limit is exactly 2; any other limit, 40
        // or not, shows unchecked.
        tvYoungModeTest.setChecked(YoungModeManager.INSTANCE.getLimitMinutes() == 2);
        tvYoungModeTest.setOnCheckChangedListener((view1, isChecked) -> {
            // Turning the switch on sets a 2-minute limit, and turning it off sets 40.
            int limitMinutes = isChecked ? 2 : 40;
            YoungModeManager.INSTANCE.setLimitMinutes(limitMinutes);
        });
        tvPrint.setChecked(LogUtils.logEnabled);
        tvPrint.setOnCheckChangedListener((checkItem, isChecked) -> {
            LogUtils.logEnabled = isChecked;
        });
        tvRealtimePush.setChecked(isRealtimePushTest());
        tvRealtimePush.setOnCheckChangedListener((checkItem, isChecked) -> {
            // The stored value is flipped rather than isChecked being read: when it currently
            // reads "test" it is cleared to "", otherwise "test" is written, and a toast names the
            // environment that is now set.
            if (isRealtimePushTest()) {
                ConfigManager.get(KGCommonApplication.getContext()).setString("msgcenter_realtimepush", "");
                ToastUtils.postShortText(getActivity(), "正式环境");
            } else {
                ConfigManager.get(KGCommonApplication.getContext()).setString("msgcenter_realtimepush", "test");
                ToastUtils.postShortText(getActivity(), "测试环境长链");
            }
        });
        TextView tvV10Info = findView(R.id.v10_info);
        // The uuid and mid are each shown twice, once from LegacyIds and once from the current
        // source, so the two can be compared on screen.
        String info = "uui对比:" +
                "\nold=" + LegacyIds.getUuid() +
                "\nnew=" + DeviceIdUtils.getDeviceId();
        info += "\nmid对比:";
        info += "\nold=" + LegacyIds.getMid(getActivity()) +
                "\nnew=" + SystemUtils.getHashedDeviceId((Context) getActivity());
        tvV10Info.setText(info);
    }

    /**
     * Returns true only when the stored string is exactly "test"; a null or empty value gives
     * false before equals is reached, and a case variant such as "TEST" also gives false.
     */
    public boolean isRealtimePushTest() {
        String realtimePush = ConfigManager.get(KGCommonApplication.getContext())
                .getString("msgcenter_realtimepush");
        return !TextUtils.isEmpty(realtimePush) && realtimePush.equals("test");
    }

    @Override
    public void onClick(View v) {
        // Only the sandbox row is registered with this listener, so other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.sandbox_test:
                startFragment(SandBoxTestFragment.class, null);
                break;
        }
    }
}
