/*
 * Lets the user pick an audio quality in two groups of rows. The upper group, with low, standard,
 * high and super rows, is backed by the 2g quality preference, and the lower group, with standard,
 * high and super rows, is backed by the wifi quality preference. Once the views are bound,
 * updateQualitySelection marks one row per group from the stored preferences and
 * updateQualityTexts sets the captions from QualityPolicy. A receiver re-runs
 * updateQualitySelection when the quality-set broadcast arrives and is unregistered in onDestroy.
 * Standard and high clicks write the preference and move the mark at once, while super clicks go
 * through PlaybackHelper.upgradeQuality and change no mark locally.
 */
package com.zaltatro.dj.business.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import app.broadcast.BroadcastHelper;
import app.music.playback.PlaybackCallback;
import app.music.playback.PlaybackHelper;
import app.util3.ActivityNavigator;
import app.util3.UserSession;
import app.framework.api.PageScreen;
import app.prefs.music.SettingPrefs;
import app.norratia.download.DownloadInfoFactory;
import app.download.quality.QualityPolicy;

/**
 * 在线播放音质选择fragment
 */
public class QualitySettingFragment extends DJBaseFragment implements View.OnClickListener {

    @Override
    public int getLayerMode() {
        return 2;
    }
    /**
     * Upper group: for each quality there is a check icon, a clickable option row and a label
     * whose selected state follows the check.
     */
    public ImageView lowQualityCheck;
    public View lowQualityOption;
    public TextView lowQualityLabel;
    public ImageView standardQualityCheck;
    public View standardQualityOption;
    public TextView standardQualityLabel;
    public ImageView highQualityCheck;
    public View highQualityOption;
    public TextView highQualityLabel;
    public ImageView superQualityCheck;
    public View superQualityOption;
    public TextView superQualityLabel;
    /**
     * Lower group, with the same icon, row and label triple per quality; these are bound to the
     * bottom ids and written to the wifi quality preference.
     */
    public ImageView downloadStandardCheck;
    public View downloadStandardOption;
    public TextView downloadStandardLabel;
    public ImageView downloadHighCheck;
    public View downloadHighOption;
    public TextView downloadHighLabel;
    public ImageView downloadSuperCheck;
    public View downloadSuperOption;
    public TextView downloadSuperLabel;
    /**
     * Caption views: each numbered pair is always given the same string by updateQualityTexts.
     */
    public TextView playQualityText1;
    public TextView playQualityText2;
    public TextView downloadQualityText1;
    public TextView downloadQualityText2;

    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds, used to drop
     * rapid repeat clicks.
     */
    public long lastClickTime = 0L;
    /**
     * Created lazily by showQualityDialog and reused for every later super-quality click.
     */
    public PlaybackCallback qualityDialog;

    @Override
    public void setupPageScreen(PageScreen screen) {
        super.setupPageScreen(screen);
        screen.getTitle().setTitle("试听音质选择");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_quality, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because both update methods dereference the bound fields, and
        // the receiver is registered only after the first refresh.
        initViews();
        updateQualitySelection();
        updateQualityTexts();
        registerQualityReceiver();
    }

    /**
     * Binds every row, icon, label and caption to its layout id and routes all seven option rows
     * to onClick.
     */
    public final void initViews() {
        lowQualityCheck = getViewById(R.id.iv_check_low);
        standardQualityCheck = getViewById(R.id.iv_check_medium);
        highQualityCheck = getViewById(R.id.iv_check_high);
        superQualityCheck = getViewById(R.id.iv_check_hires);
        lowQualityOption = getViewById(R.id.option_low);
        standardQualityOption = getViewById(R.id.option_medium);
        highQualityOption = getViewById(R.id.option_high);
        superQualityOption = getViewById(R.id.option_hires);
        lowQualityLabel = getViewById(R.id.tv_quality_low);
        standardQualityLabel = getViewById(R.id.tv_quality_medium);
        highQualityLabel = getViewById(R.id.tv_quality_high);
        playQualityText1 = getViewById(R.id.tv_top);
        superQualityLabel = getViewById(R.id.tv_quality_hires);
        downloadQualityText1 = getViewById(R.id.tv_current_quality);
        downloadStandardCheck = getViewById(R.id.iv_check_bottom_medium);
        downloadHighCheck = getViewById(R.id.iv_check_bottom_high);
        downloadSuperCheck = getViewById(R.id.iv_check_bottom_hires);
        downloadStandardOption = getViewById(R.id.option_bottom_medium);
        downloadHighOption = getViewById(R.id.option_bottom_high);
        downloadSuperOption = getViewById(R.id.option_bottom_hires);
        downloadStandardLabel = getViewById(R.id.tv_quality_bottom_medium);
        downloadHighLabel = getViewById(R.id.tv_quality_bottom_high);
        playQualityText2 = getViewById(R.id.tv_top2);
        downloadSuperLabel = getViewById(R.id.tv_quality_bottom_hires);
        downloadQualityText2 = getViewById(R.id.tv_current_quality2);
        lowQualityOption.setOnClickListener(this);
        standardQualityOption.setOnClickListener(this);
        highQualityOption.setOnClickListener(this);
        superQualityOption.setOnClickListener(this);
        downloadStandardOption.setOnClickListener(this);
        downloadHighOption.setOnClickListener(this);
        downloadSuperOption.setOnClickListener(this);
    }

    /**
     * The action string here must match the one checked in qualityChangeReceiver exactly, or
     * broadcasts pass the filter and are then ignored.
     */
    public final void registerQualityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.action.online_listen_quality_set_sucess");
        BroadcastHelper.registerReceiver2(qualityChangeReceiver, intentFilter);
    }

    public final void unregisterQualityReceiver() {
        BroadcastHelper.unregisterAllReceivers(qualityChangeReceiver);
    }

    /**
     * Re-reads the stored preferences on each matching broadcast, which is how the marks catch up
     * after a super-quality upgrade.
     */
    public BroadcastReceiver qualityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zaltatro.dj.action.online_listen_quality_set_sucess".equals(action)) {
                updateQualitySelection();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches updateQualitySelection once
        // the fragment is being torn down.
        unregisterQualityReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Debounce: with a click accepted at 1000 ms, a click at 1150 ms (150 < 200) is dropped,
        // and one at 1250 ms (250 from the last accepted click) goes through, because only
        // accepted clicks update lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < 200L) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();

        if (id == R.id.option_low) {
            // 2G低音质
            SettingPrefs.getInstance().setWifiQualityFor2g(AudioQuality.QUALITY_LOW.getType());
            SettingPrefs.getInstance().setManualSwitch2g(true);
            setPlayQualitySelection(false, false, false, true);
        } else if (id == R.id.option_medium) {
            // 标准音质
            SettingPrefs.getInstance().setWifiQualityFor2g(AudioQuality.QUALITY_STANDARD.getType());
            SettingPrefs.getInstance().setManualSwitch2g(true);
            setPlayQualitySelection(false, false, true, false);
        } else if (id == R.id.option_high) {
            // 高音质
            if (1 == QualityPolicy.getPlayMode()) {
                SettingPrefs.getInstance().setWifiQualityFor2g(AudioQuality.QUALITY_HIGHEST.getType());
                SettingPrefs.getInstance().setManualSwitch2g(true);
                setPlayQualitySelection(false, true, false, false);
            }
        } else if (id == R.id.option_hires) {
            // 超清音质
            if (UserSession.INSTANCE.isLoggedIn()) {
                PlaybackHelper.upgradeQuality(0, AudioQuality.QUALITY_SUPER.getType(), showQualityDialog());
            } else {
                ActivityNavigator.INSTANCE.openLogin(getContext());
            }
        } else if (id == R.id.option_bottom_medium) {
            // Lower rows write the wifi quality preference instead of the 2g one, and set the
            // manual-switch flag to 2 rather than a boolean.
            SettingPrefs.getInstance().setWifiQuality(AudioQuality.QUALITY_STANDARD.getType());
            setDownloadQualitySelection(false, false, true);
            SettingPrefs.getInstance().setManualSwitchWifiFlag(2);
        } else if (id == R.id.option_bottom_high) {
            // This row uses the same gate as the upper high row, getPlayMode and not
            // getDownloadMode.
            if (1 == QualityPolicy.getPlayMode()) {
                SettingPrefs.getInstance().setWifiQuality(AudioQuality.QUALITY_HIGHEST.getType());
                setDownloadQualitySelection(false, true, false);
                SettingPrefs.getInstance().setManualSwitchWifiFlag(2);
            }
        } else if (id == R.id.option_bottom_hires) {
            if (UserSession.INSTANCE.isLoggedIn()) {
                PlaybackHelper.upgradeQuality(1, AudioQuality.QUALITY_SUPER.getType(), showQualityDialog());
            } else {
                ActivityNavigator.INSTANCE.openLogin(getContext());
            }
        }
    }

    /**
     * The callback object is created once, but it is attached to the current activity on every
     * call. The cast requires the host activity to be a KGFragmentActivity, or a
     * ClassCastException is thrown.
     */
    public final PlaybackCallback showQualityDialog() {
        if (qualityDialog == null) {
            qualityDialog = new DownloadInfoFactory().createDownloadInfo();
        }
        qualityDialog.attachActivity((com.zaltatro.page.framework.KGFragmentActivity) getActivity());
        return qualityDialog;
    }


    /**
     * Upper group mapping: super, highest and standard each mark their own row, and any other
     * stored value, low or unknown, marks the low row. Lower group mapping: highest marks high,
     * super marks super, and any other value marks standard; a stored low value, for example,
     * shows standard checked.
     */
    public final void updateQualitySelection() {
        // 隐藏2g节省流量选项
        lowQualityOption.setVisibility(View.GONE);
        // The low row and its tag are hidden again on every refresh, so the upper group shows at
        // most three visible choices.
        getViewById(R.id.tv_quality_low_tag).setVisibility(View.GONE);
        int quality2g = SettingPrefs.getInstance().get2gQuality();
        int wifiQuality = SettingPrefs.getInstance().getWifiQuality();
        int autoDownloadQuality = SettingPrefs.getInstance().getAutoDownloadQuality();
        if (quality2g == AudioQuality.QUALITY_SUPER.getType()) {
            setPlayQualitySelection(true, false, false, false);
        } else if (quality2g == AudioQuality.QUALITY_HIGHEST.getType()) {
            setPlayQualitySelection(false, true, false, false);
        } else if (quality2g == AudioQuality.QUALITY_STANDARD.getType()) {
            setPlayQualitySelection(false, false, true, false);
        } else {
            setPlayQualitySelection(false, false, false, true);
        }

        if (wifiQuality == AudioQuality.QUALITY_HIGHEST.getType()) {
            setDownloadQualitySelection(false, true, false);
        } else if (wifiQuality == AudioQuality.QUALITY_SUPER.getType()) {
            setDownloadQualitySelection(true, false, false);
        } else {
            setDownloadQualitySelection(false, false, true);
        }
        if (autoDownloadQuality == AudioQuality.QUALITY_SUPER.getType()) {
            setExtraQualitySelection(true, false, false);
        } else if (autoDownloadQuality == AudioQuality.QUALITY_HIGHEST.getType()) {
            setExtraQualitySelection(false, true, false);
        } else {
            setExtraQualitySelection(false, false, true);
        }
    }

    public final void setExtraQualitySelection(boolean superQuality, boolean highQuality, boolean standardQuality) {
    }

    /**
     * Shows the check icon only for a true argument and mirrors it into each label's selected
     * state; every caller passes exactly one true.
     */
    public final void setDownloadQualitySelection(boolean superQuality, boolean highQuality, boolean standardQuality) {
        downloadSuperCheck.setVisibility(superQuality ? View.VISIBLE : View.GONE);
        downloadHighCheck.setVisibility(highQuality ? View.VISIBLE : View.GONE);
        downloadStandardCheck.setVisibility(standardQuality ? View.VISIBLE : View.GONE);
        downloadSuperLabel.setSelected(superQuality);
        downloadHighLabel.setSelected(highQuality);
        downloadStandardLabel.setSelected(standardQuality);
    }

    /**
     * Same pattern as the lower group, with four flags; every caller passes exactly one true.
     */
    public final void setPlayQualitySelection(boolean superQuality, boolean highQuality, boolean standardQuality, boolean lowQuality) {
        superQualityCheck.setVisibility(superQuality ? View.VISIBLE : View.GONE);
        highQualityCheck.setVisibility(highQuality ? View.VISIBLE : View.GONE);
        standardQualityCheck.setVisibility(standardQuality ? View.VISIBLE : View.GONE);
        lowQualityCheck.setVisibility(lowQuality ? View.VISIBLE : View.GONE);
        superQualityLabel.setSelected(superQuality);
        highQualityLabel.setSelected(highQuality);
        standardQualityLabel.setSelected(standardQuality);
        lowQualityLabel.setSelected(lowQuality);
    }

    /**
     * Each caption uses the high string when its QualityPolicy mode is 1 and the standard string
     * for any other value, for example a download mode of 0 gives the standard download text.
     */
    public final void updateQualityTexts() {
        int playQuality = QualityPolicy.getPlayMode();
        int downloadQuality = QualityPolicy.getDownloadMode();
        QualityPolicy.isSuperPlayVip();
        QualityPolicy.isSuperDownloadVip();
        int playTextId = R.string.setting_quality_play_text_standard;
        if (playQuality == 1) {
            playTextId = R.string.setting_quality_play_text_high;
        }
        int downloadTextId = R.string.setting_quality_download_text_standard;
        if (downloadQuality == 1) {
            downloadTextId = R.string.setting_quality_download_text_high;
        }
        playQualityText1.setText(playTextId);
        playQualityText2.setText(playTextId);
        downloadQualityText1.setText(downloadTextId);
        downloadQualityText2.setText(downloadTextId);
    }


    @Override
    public void onResume() {
        // Neither the marks nor the captions are refreshed here; they change only in onViewCreated
        // and when the broadcast arrives.
        super.onResume();
    }
}
