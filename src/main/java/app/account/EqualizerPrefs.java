/*
 * Persists audio-effect, lyric display, playback-behaviour and download settings in a store named
 * after the package name plus "_preferences", through PrefsStore's typed get/put helpers. Callers
 * obtain the lazily created shared instance via getInstance. They then use paired getters and
 * setters that each map to one fixed key and return that key's default when nothing has been
 * saved. AR room positions use a key built from a prefix plus the scene id, so each scene keeps
 * its own value. Resume-after-interruption consults MainConfigManager instead of a fixed default,
 * but only while no value of its own is stored.
 */
package app.account;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.AudioQuality;

import app.config.ListenConfigKeys2;
import app.config.MainConfigManager;
import app.common.AppConstants;
import app.util.LogUtils;

import prefs.core.PrefsStore;

public class EqualizerPrefs extends PrefsStore {
    public EqualizerPrefs(String spname) {
        super(spname);
    }

    /**
     * Shared instance; it is assigned only inside the synchronized getInstance.
     */
    public static volatile EqualizerPrefs instance;

    public synchronized static EqualizerPrefs getInstance() {
        if (instance == null) {
            // The name "<package>_preferences" comes from the application context on the first
            // call, so that context must already be available. The class lock means concurrent
            // first calls create a single instance.
            String spName = KGCommonApplication.getContext().getPackageName() + "_" + "preferences";
            instance = new EqualizerPrefs(spName);
        }
        return instance;
    }

    public boolean isEqOpen() {
        // Returns false when the open state has never been stored.
        return getBoolean(KEY_VIPER_EQ_OPEN_STATE, false);
    }

    public boolean setEqOpen(boolean open) {
        return putBoolean(KEY_VIPER_EQ_OPEN_STATE, open);
    }

    public int getEqSelect() {
        // Returns 1 when no selection has been stored.
        return getInt(KEY_VIPER_EQ_SELECT, 1);
    }

    public boolean setEqSelect(int select) {
        return putInt(KEY_VIPER_EQ_SELECT, select);
    }

    public int getSpaceValue() {
        // Returns 0 when unset.
        return getInt(KEY_VIPER_SPACE_VALUE, 0);
    }

    public int getAncientryValue() {
        // Returns -50 when unset.
        return getInt(KEY_VIPER_ANCEINTRY_VALUE, -50);
    }

    public int getLpSetting() {
        // Returns 514560 when no value has been saved.
        return getInt(KEY_VIPER_LP_SETTING, 514560);
    }

    public void setLpSetting(int value) {
        putInt(KEY_VIPER_LP_SETTING, value);
    }

    public long getPanoramaSetting() {
        // Returns the long literal shown when no value has been saved.
        return getLong(KEY_VIPER_PANORAMA_SETTING, 477955548689074l);
    }

    public void setPanoramaSetting(long value) {
        putLong(KEY_VIPER_PANORAMA_SETTING, value);
    }

    public String getCurrInfo() {
        // Returns "" when nothing has been saved.
        return getString(KEY_VIPER_CURR_INFO, "");
    }

    public boolean setCurrInfo(String currInfo) {
        return putString(KEY_VIPER_CURR_INFO, currInfo);
    }

    /**
     * 获取当前的EQ
     */
    public String getEqValue() {
        // The default holds ten zeros, each followed by a comma. Splitting it on "," yields ten
        // "0" entries, because Java's String.split drops the trailing empty field.
        return getString(KEY_EQ_VALUE, "0,0,0,0,0,0,0,0,0,0,");
    }

    public int getViper3dRotate() {
        // Returns 8 when no rotation has been saved.
        return getInt(KEY_VIPER_3D_ROTATE_SETTING, 8);
    }

    public void setViper3dRotate(int value) {
        putInt(KEY_VIPER_3D_ROTATE_SETTING, value);
    }

    public String getArroomSceneId() {
        String defId = "viper_arroom_scene_id_concert";
        // Falls back to the concert scene id when no scene has been stored.
        return getString(KEY_VIPER_ARROOM_SCENE_ID, defId);
    }

    public void setArroomSceneId(String value) {
        putString(KEY_VIPER_ARROOM_SCENE_ID, value);
    }

    /** The listening position kept for each AR room scene (EQManager passes 8 as the default). */
    public int getArroomPosition(String sceneId, int defValue) {
        // The key is the prefix plus sceneId. For example, scene "viper_arroom_scene_id_concert"
        // is read from "viper_arroom_position_viper_arroom_scene_id_concert", and defValue is
        // returned when that scene has no saved position.
        return getInt(KEY_VIPER_ARROOM_POSITION + sceneId, defValue);
    }

    public void setArroomSceneAndPosition(String sceneId, int position) {
        // Saves the current scene and that scene's position as two separate writes. Positions
        // already saved for other scenes stay untouched under their own keys.
        putString(KEY_VIPER_ARROOM_SCENE_ID, sceneId);
        putInt(KEY_VIPER_ARROOM_POSITION + sceneId, position);
    }

    public boolean isExtraEffectOpen() {
        return getBoolean(KEY_EXTRA_EFFECT_OPEN, false);
    }

    public void setExtraEffectOpen(boolean open) {
        putBoolean(KEY_EXTRA_EFFECT_OPEN, open);
    }

    public int getDjStyle() {
        // Returns 0 when no DJ style has been saved.
        return getInt(KEY_VIPER_DJ_STYLE, 0);
    }

    public void setDjStyle(int value) {
        putInt(KEY_VIPER_DJ_STYLE, value);
    }

    public int getDjFlashStyle() {
        // Returns 1 when unset.
        return getInt(KEY_VIPER_DJ_FLASH_STYLE, 1);
    }

    public boolean isCarOpen() {
        // Returns false when the car state has never been stored.
        return getBoolean(KEY_VIPER_CAR_OPEN_STATE, false);
    }

    public void setCarOpenState(boolean open) {
        putBoolean(KEY_VIPER_CAR_OPEN_STATE, open);
    }

    public String getCarVpf() {
        // Returns null rather than "" when nothing is stored, so callers must handle null.
        return getString(KEY_VIPER_CAR_VPF, null);
    }

    public String getIndexInfosJson() {
        // Also defaults to null, so an unsaved JSON string comes back as null, not as an empty
        // string.
        return getString(KEY_VIPER_INDEX_INFOS_JSON, null);
    }

    public boolean setIndexInfosJson(String json) {
        return putString(KEY_VIPER_INDEX_INFOS_JSON, json);
    }

    public int getRecentCount() {
        // Returns 0 until setRecentCount stores a value.
        return getInt(KEY_VIPER_RECENT_COUNT, 0);
    }

    public void setRecentCount(int min) {
        putInt(KEY_VIPER_RECENT_COUNT, min);
    }

    public int getRecentCommuUserCount() {
        return getInt(KEY_VIPER_RECENT_COMMU_USER_COUNT, 0);
    }

    public void setRecentCommuUserCount(int min) {
        putInt(KEY_VIPER_RECENT_COMMU_USER_COUNT, min);
    }

    public int getRecentCommuOfficialCount() {
        return getInt(KEY_VIPER_RECENT_COMMU_OFFICIAL_COUNT, 0);
    }

    public void setRecentCommuOfficialCount(int min) {
        putInt(KEY_VIPER_RECENT_COMMU_OFFICIAL_COUNT, min);
    }

    public void setHeadsetCount(int i) {
        putInt(KEY_VIPER_HEADSET_COUNT, i);
    }

    public void setTunerCount(int i) {
        putInt(KEY_VIPER_TUNER_COUNT, i);
    }

    public boolean setViperMoreCount(int count) {
        // Returns the result reported by putInt.
        return putInt(KEY_VIPER_MORE_COUNT, count);
    }

    public int getEqSurroundSound() {
        // Returns 0 when unset.
        return getInt(KEY_EQ_SURROUND_SOUND, 0);
    }

    public boolean setEqSurroundSound(int value) {
        return putInt(KEY_EQ_SURROUND_SOUND, value);
    }

    public int getEqBassBoost() {
        // Returns 0 when unset.
        return getInt(KEY_EQ_BASS_BOOST, 0);
    }

    public boolean setEqBassBoost(int value) {
        return putInt(KEY_EQ_BASS_BOOST, value);
    }

    public int getEqChannelBalance() {
        // Returns 50 when no balance has been stored.
        return getInt(KEY_EQ_CHANNEL_BALANCE, 50);
    }

    public boolean setEqChannelBalance(int value) {
        return putInt(KEY_EQ_CHANNEL_BALANCE, value);
    }

    public boolean isAutoCloseHifiEqWhenLogin() {
        // Returns false until setAutoCloseHifiEq stores a value.
        return getBoolean(KEY_AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN, false);
    }

    /**
     * 设置登录后自动关闭Hifi效果。
     */
    public boolean setAutoCloseHifiEq(boolean enable) {
        // Writes the same key that isAutoCloseHifiEqWhenLogin reads.
        return putBoolean(KEY_AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN, enable);
    }

    public boolean setLossAudioFocusTime(long time) {
        // Stores the time exactly as given and returns putLong's result.
        return putLong(KEY_LOSS_AUDIO_FOCUS_TIME, time);
    }

    public boolean isAmbientSoundOpen() {
        // Returns false when the ambient state has never been stored.
        return getBoolean(KEY_VIPER_AMBIENT_SOUND_OPEN_STATE, false);
    }

    public void setAmbientSoundOpen(boolean open) {
        putBoolean(KEY_VIPER_AMBIENT_SOUND_OPEN_STATE, open);
    }

    // 是否开启通话恢复
    public boolean isContinuePlayWhenInterrupt() {
        //判断是否设置了通话恢复，允许云端控制
        if (!contains(KEY_CONTINUE_PLAY_WHEN_INTERRUPT)) {
            //没有设置，使用云端配置
            boolean isResumePlay = MainConfigManager.getInstance().getBoolean(
                    ListenConfigKeys2.playBreakResume);
            if (LogUtils.toastEnabled) {
                LogUtils.debug("lzm", "isAllowContinuePlayWhenInterrupt-defaultValue: " + isResumePlay);
            }
            // While the key is absent, each call re-reads the playBreakResume flag, so a config
            // change takes effect with no write here. Once any value is stored, that value is
            // returned instead, even when it is false.
            return isResumePlay;
        } else {
            //返回自己设置的值
            return getBoolean(KEY_CONTINUE_PLAY_WHEN_INTERRUPT, false);
        }
    }

    /**
     * 是否允许插拔耳机恢复
     */
    public boolean isAllowHeadset() {
        // Returns true until a value is stored.
        return getBoolean(KEY_ALL_HEADSET, true);
    }

    public boolean isAutoRotateIcon() {
        // Returns true when unset.
        return getBoolean(KEY_AUTO_ROTATE_ICON, true);
    }

    // 固定返回true
    public boolean alwaysTrue() {
        return true;
    }

    /**
     * 是否开启车载歌词
     */
    public boolean isCarLyric() {
        // Returns true when unset.
        return getBoolean(KEY_CAR_LYRIC, true);
    }

    public boolean setCarLyricOpen(boolean open) {
        LogUtils.debug("", "setCarLyricOpen: " + open);
        return putBoolean(KEY_CAR_LYRIC, open);
    }

    /**
     * 是否自动下载头像
     */
    public boolean isAutoDownloadAvatar() {
        // Returns true when unset.
        return getBoolean(KEY_AUTO_DOWNLOAD_AVATAR, true);
    }

    /**
     * 是否开启 WYF效果
     */
    public boolean isWyfEffectEnable() {
        // Returns false until setWyfEffectEnable stores a value.
        return getBoolean(KEY_WYF_EFFECT_ENABLE, false);
    }

    public void setWyfEffectEnable(boolean enable) {
        putBoolean(KEY_WYF_EFFECT_ENABLE, enable);
    }

    public boolean isStatusBarLyricOpen() {
        // Returns false when unset.
        return getBoolean(KEY_STATUS_BAR_LYRIC_OPEN, false);
    }

    public boolean isLyricAnimationEnabled() {
        // Returns true when unset, unlike the bounce animation flag below, which defaults to
        // false.
        return getBoolean(KEY_LYRIC_ANIMATION_ENALE, true);
    }

    public boolean isLyricBounceAnimationEnabled() {
        return getBoolean(KEY_LYRIC_BOUNCE_ANIMATION_ENALE, false);
    }

    public void setLyricBounceAnimationEnabled(boolean enable) {
        putBoolean(KEY_LYRIC_BOUNCE_ANIMATION_ENALE, enable);
    }

    /**
     * 获取滑动歌词字体大小
     */
    public float getSlideLyricTextSize(float defValue) {
        // Returns the caller's defValue when no size has been stored, so each caller picks its own
        // fallback.
        return getFloat(KEY_SLIDE_LYRIC_VIEW_TEXT_SIZE, defValue);
    }

    /**
     * 获取滑动歌词的翻译字体大小
     */
    public float getSlideLyricTransSize(float defValue) {
        // Returns the caller's defValue when no translation size has been stored.
        return getFloat(KEY_SLIDE_LYRIC_VIEW_TRANS_SIZE, defValue);
    }

    public float getSlideLyricZoomRate() {
        // Returns 1.15f when no zoom rate has been stored.
        return getFloat(KEY_SLIDE_LYRIC_VIEW_ZOOM_RATE, 1.15f);
    }

    public String getLyricAnimationType() {
        // Returns "highlight" when no animation type has been stored.
        return getString(KEY_LYRIC_ANIMATION_TYPE, "highlight");
    }

    public boolean isDesktopLyric() {
        return getBoolean(KEY_DESKTOK_LYR, false);
    }

    public boolean isDesktopLyricLocked() {
        // Returns false when the lock state has never been stored.
        return getBoolean(KEY_DESKTOK_LYRIC_IS_LOCK, false);
    }

    public int getLyricFrontColor() {
        // Returns 0 when no colour has been stored.
        return getInt(KEY_LYTIC_FONRT_COLOR, 0);
    }

    public float getLyricDeskTextSize(float defValue) {
        // Returns the caller's defValue when unset; setLyricDeskTextSize writes the same key.
        return getFloat(KEY_LYRIC_DESK_TEXT_SIZE, defValue);
    }

    public boolean setLyricDeskTextSize(float size) {
        return putFloat(KEY_LYRIC_DESK_TEXT_SIZE, size);
    }

    // EQ自定义名称
    public String getEqCustomNames() {
        // Returns "" when no custom names exist.
        return getString(KEY_EQ_CUSTOM_NAMES, "");
    }

    // EQ自定义值
    public String getEqCustomValues() {
        return getString(KEY_EQ_CUSTOM_VALUES, "");
    }

    // BV自定义值
    public String getBvCustomValues() {
        return getString(KEY_BV_CUSTOM_VALUES, "");
    }

    /**
     * 普通的Eq效果是否开启
     */
    public boolean isNormalEqOpen() {
        // Uses its own key, separate from the VIPER open state, so the two switches are stored
        // independently.
        return getBoolean(KEY_NORMAO_EQ_OPEN_STATE, false);
    }

    public boolean setNormalEqOpen(boolean open) {
        return putBoolean(KEY_NORMAO_EQ_OPEN_STATE, open);
    }

    public int getNormalEqSelect() {
        // Returns 1 when unset; this selection is kept apart from getEqSelect's key.
        return getInt(KEY_NORMAL_EQ_SELECT, 1);
    }

    public boolean setNormalEqSelect(int select) {
        return putInt(KEY_NORMAL_EQ_SELECT, select);
    }

    public int getForeProcId() {
        // Returns -1 when no foreground process id has been stored.
        return getInt(KEY_FORE_PROC_ID, -1);
    }

    public void setForeProcId(int id) {
        putInt(KEY_FORE_PROC_ID, id);
    }

    public int getBackProcId() {
        // Returns -1 when no background process id has been stored.
        return getInt(KEY_BACK_PROC_ID, -1);
    }

    public void setBackProcId(int id) {
        putInt(KEY_BACK_PROC_ID, id);
    }

    public String getAppTakedownContent() {
        return getString(KEY_APP_TAKEDOWN_CONTENT, "");
    }

    public void setAppTakedownContent(String content) {
        putString(KEY_APP_TAKEDOWN_CONTENT, content);
    }

    public String getAppConstant() {
        // Returns a constant from AppConstants; nothing is read from the store.
        return AppConstants.APP_CONSTANT;
    }

    public int getAppInstallVersion() {
        // Returns 10799 when no install version has been saved.
        return getInt(KEY_APP_INSTALL_VERSION, 10799);
    }

    public void setAppInstallVersion(int version) {
        putInt(KEY_APP_INSTALL_VERSION, version);
    }

    /**
     * 获取到app第一次用的时间
     */
    public long getAppFirstStartTime() {
        // Returns 0 when no first start time has been recorded.
        return getLong(KEY_APP_FIRST_START_TIME, 0);
    }

    /**
     * 设置app第一次用的时间
     */
    public void setAppFirstStartTime(long time) {
        putLong(KEY_APP_FIRST_START_TIME, time);
    }

    public String getDownloadedDirDetec() {
        // Returns "STATUS_INIT" when no detection state has been stored.
        return getString(KEY_DOWNLOADED_DIR_DETEC, "STATUS_INIT");
    }

    public boolean setDownloadedDirDetec(String dirDetec) {
        return putString(KEY_DOWNLOADED_DIR_DETEC, dirDetec);
    }

    /** The download folder the user chose, else the default one. */
    public String getDefaultDirPath() {
        // setDownloadedFolder writes the key read here; until then
        // AppConstants.defaultDownloadPath is returned.
        return getString(KEY_DOWNLOADED_FOLDER, AppConstants.defaultDownloadPath);
    }

    @Deprecated
    public boolean setDownloadedFolder(String downloadedFolder) {
        return putString(KEY_DOWNLOADED_FOLDER, downloadedFolder);
    }

    public int getDefaultQualitySelect() {
        // The default is the type of AudioQuality.QUALITY_NONE, used when no quality has been
        // chosen.
        return getInt(KEY_DEFAULT_QUALITY_SELECT, AudioQuality.QUALITY_NONE.getType());
    }

    public boolean setDefaultQualitySelect(int select) {
        // Returns the result reported by putInt.
        return putInt(KEY_DEFAULT_QUALITY_SELECT, select);
    }

    /**
     * OfflinePrefs passes the same store name as this class, so key names here and there should
     * stay distinct.
     */
    private static final String KEY_DOWNLOADED_DIR_DETEC = "DOWNLOADED_DIR_DETEC";
    private static final String KEY_DOWNLOADED_FOLDER = "DOWNLOADED_FOLDER";
    private static final String KEY_CONTINUE_PLAY_WHEN_INTERRUPT = "CONTINUE_PLAY_WHEN_INTERRUPT";
    private static final String KEY_ALL_HEADSET = "ALLOW_HEADSET";
    private static final String KEY_CAR_LYRIC = "CAR_LYRIC";
    private static final String KEY_AUTO_DOWNLOAD_AVATAR = "AUTO_DOWNLOAD_AVATAR";
    private static final String KEY_AUTO_ROTATE_ICON = "AUTO_ROTATE_ICON";
    private static final String KEY_WYF_EFFECT_ENABLE = "IS_WYFEffectEnable";
    private static final String KEY_STATUS_BAR_LYRIC_OPEN = "key_status_bar_lyric_open";
    private static final String KEY_LOSS_AUDIO_FOCUS_TIME = "LOSS_AUDIO_FOCUS_TIME";
    private static final String KEY_AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN = "auto_close_hifi_eq_when_login";

    private static final String KEY_LYRIC_ANIMATION_ENALE = "key_lyric_animation_enable";
    private static final String KEY_LYRIC_BOUNCE_ANIMATION_ENALE = "key_lyric_bounce_animation_enable";
    private static final String KEY_SLIDE_LYRIC_VIEW_TEXT_SIZE = "key_slide_lyric_view_text_size";
    private static final String KEY_LYTIC_FONRT_COLOR = "LYTIC_FRONT_COLOR";
    private static final String KEY_SLIDE_LYRIC_VIEW_TRANS_SIZE = "key_slide_lyric_view_trans_size";
    private static final String KEY_SLIDE_LYRIC_VIEW_ZOOM_RATE = "key_slide_lyric_view_zoom_rate";
    private static final String KEY_LYRIC_ANIMATION_TYPE = "key_lyric_animation_type";
    private static final String KEY_DESKTOK_LYR = "DESKTOP_LYR";
    private static final String KEY_DESKTOK_LYRIC_IS_LOCK = "DESKTOP_LYRIC_IS_LOCK";
    private static final String KEY_LYRIC_DESK_TEXT_SIZE = "LYRIC_desk_TEXT_SIZE_KEY";

    private static final String KEY_NORMAO_EQ_OPEN_STATE = "NORMAO_EQ_OPEN_STATE";
    private static final String KEY_NORMAL_EQ_SELECT = "normal_eq_select";
    private static final String KEY_EQ_VALUE = "eq_value";
    private static final String KEY_EQ_SURROUND_SOUND = "eq_surround_sound";
    private static final String KEY_EQ_BASS_BOOST = "eq_bass_boost";
    private static final String KEY_EQ_CHANNEL_BALANCE = "eq_channel_balance";
    private static final String KEY_EQ_CUSTOM_NAMES = "EQ_Custom_NAMES";
    private static final String KEY_EQ_CUSTOM_VALUES = "EQ_Custom_VALUES";
    private static final String KEY_BV_CUSTOM_VALUES = "BV_Custom_VALUES";

    private static final String KEY_FORE_PROC_ID = "KEY_FORE_PROC_ID";
    private static final String KEY_BACK_PROC_ID = "KEY_BACK_PROC_ID";

    private static final String KEY_APP_TAKEDOWN_CONTENT = "key_app_takedown_content";
    private static final String KEY_APP_INSTALL_VERSION = "key_app_install_version";
    private static final String KEY_APP_FIRST_START_TIME = "key_app_first_start_time";

    private static final String KEY_DEFAULT_QUALITY_SELECT = "DEFAULT_QUALITY_SELECT";
    // viper相关
    private static final String KEY_VIPER_EQ_OPEN_STATE = "VIPER_EQ_OPEN_STATE";
    private static final String KEY_VIPER_EQ_SELECT = "viper_eq_select";
    private static final String KEY_VIPER_SPACE_VALUE = "viper_space_value";
    private static final String KEY_VIPER_ANCEINTRY_VALUE = "viper_ancientry_value";
    private static final String KEY_VIPER_LP_SETTING = "viper_lp_setting";
    private static final String KEY_VIPER_PANORAMA_SETTING = "viper_panorama_setting";
    private static final String KEY_VIPER_CURR_INFO = "viper_curr_info";
    private static final String KEY_VIPER_3D_ROTATE_SETTING = "viper_3d_rotate_setting";
    private static final String KEY_VIPER_ARROOM_SCENE_ID = "viper_arroom_scene_id";
    /**
     * A prefix: the scene id is appended at each use, and the trailing underscore separates the
     * two parts.
     */
    private static final String KEY_VIPER_ARROOM_POSITION = "viper_arroom_position_";
    private static final String KEY_EXTRA_EFFECT_OPEN = "extra_effect_open";
    private static final String KEY_VIPER_DJ_STYLE = "viper_dj_style";
    private static final String KEY_VIPER_DJ_FLASH_STYLE = "viper_dj_flash_style";
    private static final String KEY_VIPER_AMBIENT_SOUND_OPEN_STATE = "viper_ambient_sound_open_state";

    private static final String KEY_VIPER_CAR_OPEN_STATE = "viper_car_open_state";
    private static final String KEY_VIPER_CAR_VPF = "viper_car_vpf";
    private static final String KEY_VIPER_INDEX_INFOS_JSON = "VIPER_INDEX_INFOS_JSON";
    private static final String KEY_VIPER_RECENT_COUNT = "viper_recent_count";
    private static final String KEY_VIPER_RECENT_COMMU_USER_COUNT = "viper_recent_commu_user_count";
    private static final String KEY_VIPER_RECENT_COMMU_OFFICIAL_COUNT = "viper_recent_commu_official_count";
    private static final String KEY_VIPER_HEADSET_COUNT = "viper_headset_count";
    private static final String KEY_VIPER_TUNER_COUNT = "viper_tuner_count";
    private static final String KEY_VIPER_MORE_COUNT = "VIPER_MORE_COUNT";

}
