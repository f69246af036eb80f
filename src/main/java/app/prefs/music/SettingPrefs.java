/*
 * Reads and writes app settings in the "setting" preference space through one lazily created
 * instance. Quality settings and both manual-switch values are stored under keys that start with
 * the current user id, so each user keeps separate values; all other keys are shared. Play
 * frequencies and play times are kept as running totals for each lyric display mode, grouped as
 * mode 2, mode 1 and everything else.
 */
package app.prefs.music;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.player.utils.AvatarUtils;

import app.env.CommonEnvManager;
import prefs.core.PrefsStore;

public class SettingPrefs extends PrefsStore {
    
    public static volatile SettingPrefs instance = null;
    /**
     * The whole method is synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized SettingPrefs getInstance() {
        if (instance == null)
            instance = new SettingPrefs("setting");
        return instance;
    }
    
    public SettingPrefs(String prefsName) {
        super(prefsName);
    }
    
    public boolean isSmallAvatarMode() {
        return getBoolean("smallAvatarMode", true);
    }

    public boolean isFirstShowFullScreenLyric() {
        return getBoolean("is_first_show_full_screen_lyric", true);
    }

    public void setFirstShowFullScreenLyric(boolean value) {
        putBoolean("is_first_show_full_screen_lyric", value);
    }

    public boolean setWifiQuality(int quality) {
        // Writes under the user-specific wifi key; for example, user id 123 gives the key
        // "123-play_wifi_quality".
        return putInt(getWifiQualityKey(), quality);
    }

    public void setClickIntelDjBtn(boolean clicked) {
        putBoolean("is_click_intel_dj_btn", clicked);
    }

    public boolean isClickIntelDjBtn() {
        return getBoolean("is_click_intel_dj_btn", false);
    }

    public int getQuality() {
        // Returns the 2g quality, not the wifi one.
        return get2gQuality();
    }

    public boolean setAutoDownloadQuality(int quality) {
        return putInt(getAutoDownloadQualityKey(), quality);
    }

    public String getAutoDownloadQualityKey() {
        // The key is built on each call, so after the current user changes, a different stored
        // value is used.
        return CommonEnvManager.getUserId() + "-autodownload_wifi_quality";
    }

    public boolean setWifiQualityFor2g(int quality) {
        return putInt(get2gQualityKey(), quality);
    }

    public boolean setLyricType(int lyricType) {
        return putInt("app_play_lyric_type_new3", lyricType);
    }

    public int getLyricType() {
        // Defaults to 2 when no value is set.
        return getInt("app_play_lyric_type_new3", 2);
    }

    public int get2gQuality() {
        // Defaults to standard quality, while wifi quality defaults to the highest quality
        // instead.
        return getInt(get2gQualityKey(), AudioQuality.QUALITY_STANDARD.getType());
    }

    public boolean isCover() {
        return getBoolean("is_cover", false);
    }

    public int getAutoDownloadQuality() {
        return getInt(getAutoDownloadQualityKey(), AudioQuality.QUALITY_STANDARD.getType());
    }

    public int getWifiQuality() {
        return getInt(getWifiQualityKey(), AudioQuality.QUALITY_HIGHEST.getType());
    }

    public String getWifiQualityKey() {
        return CommonEnvManager.getUserId() + "-play_wifi_quality";
    }

    public String get2gQualityKey() {
        return CommonEnvManager.getUserId() + "-play_2g_quality";
    }

    public int getAlbumAvatarDefault() {
        // Defaults to the id of the big square album avatar.
        return getInt("show_album_screen_avatar_dft", AvatarUtils.AvatarType.Album_SQUARE_BIG.id);
    }

    public boolean addPlayFrequency(int modeType) {
        // Modes 2 and 1 each have their own counter; any other value, including 0 and negatives,
        // counts as fullscreen. For example, with the two-line counter at 4, mode 2 stores 5.
        if (modeType == 2) {
            return putInt("play_mode_twolines_frequency", getInt("play_mode_twolines_frequency", 0) + 1);
        }
        if (modeType == 1) {
            return putInt("play_mode_multilines_frequency", getInt("play_mode_multilines_frequency", 0) + 1);
        }

        return putInt("play_mode_fullscreen_frequency", getInt("play_mode_fullscreen_frequency", 0) + 1);
    }

    public boolean addPlayTime(int modeType, long timeOffset) {
        if (modeType == 2) {
            // Adds timeOffset to the stored total, and a negative offset lowers it; for example,
            // 1000 stored plus 250 stores 1250.
            return putLong("play_mode_twolines_time", getLong("play_mode_twolines_time", 0L) + timeOffset);
        }
        if (modeType == 1) {
            return putLong("play_mode_multilines_time", getLong("play_mode_multilines_time", 0L) + timeOffset);
        }

        return putLong("play_mode_fullscreen_time", getLong("play_mode_fullscreen_time", 0L) + timeOffset);
    }

    public boolean setManualSwitch2g(boolean result) {
        return putBoolean(CommonEnvManager.getUserId() + "-has_manual_switch_2g_play_quality", result);
    }

    public void setManualSwitchWifiFlag(int dataUsed) {
        // Stores an int under a flag key that starts with the user id.
        this.putInt(CommonEnvManager.getUserId() + "-has_manual_switch_wifi_play_quality_flag_with_user_id", dataUsed);
    }
    
    public AvatarUtils.AvatarType getAvatarType() {
        // Maps the stored default avatar id to its avatar type.
        return AvatarUtils.getAvatarType(getAlbumAvatarDefault());
    }

    public boolean isLocalDelTipChecked() {
        return getBoolean("KEY_LOCAL_MUSIC_DEL_FILE_TIP_CHECK", false);
    }
    
    public void setLocalDelTipChecked(boolean bl) {
        putBoolean("KEY_LOCAL_MUSIC_DEL_FILE_TIP_CHECK", bl);
    }

}
