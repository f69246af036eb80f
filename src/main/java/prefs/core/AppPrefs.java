/*
 * Wraps one lazily made store in static getters and setters; each pairs a fixed key with the
 * default the getter returns when nothing was written under it. Keys ending in '_' are prefixes: a
 * user id or request code is appended, so each user or guider gets its own entry. Every method
 * goes through getInstance, so whichever call comes first creates the store.
 */
package prefs.core;

/**
 * App-wide flags and times kept in the "app_prefs" store: the rating dialog, guiders, the update
 * dialog, the personal-recommendation switches, cloud/favourite sync failures per user and the
 * cached device ids. All access is static.
 */
public class AppPrefs extends PrefsStore {

    public static final String SPACE_NAME = "app_prefs";

    public static final String KEY_RICH_IMEI = "rich_imei";
    public static final String KEY_AUTO_SAVE_IMEI = "auto_save_imei";
    public static final String KEY_SCORE_DIALOG_DISABLED = "score_dialog_disabled";
    public static final String KEY_SCORE_DIALOG_SHOW_TIME = "score_dialog_show_time";
    public static final String KEY_SHOW_PLAY_VIDEO_GUIDER = "show_play_video_guider";
    /**
     * A prefix, not a full key: for user 42 the entry is "fav_syn_failed_42".
     */
    public static final String KEY_FAV_SYN_FAILED = "fav_syn_failed_";
    public static final String KEY_CLOUD_SYN_FAILED = "cloud_syn_failed_";
    /**
     * A per-user prefix; KEY_PERSONAL_AD below, without the underscore, is a separate single
     * app-wide switch.
     */
    public static final String KEY_PERSONAL_AD_FOR = "personal_ad_";
    public static final String KEY_PERSONAL_AD = "personal_ad";
    public static final String KEY_LAST_LOGIN_GUIDER_SHOW_TIME = "last_login_guider_show_time";
    public static final String KEY_PERSONAL_REPORT_TIME = "personal_report_time";
    public static final String KEY_PERSONAL_SYNC_FLAG = "personal_sync_flag";
    public static final String KEY_HAS_AUTO_SHOW = "personal_pref_has_auto_show";
    public static final String KEY_REC_SPECIAL_DATA = "rec_special_data";
    public static final String KEY_UPDATE_DIALOG_SHOW_TIME = "update_dialog_show_time";
    /**
     * A prefix: request code 3 gives the key "app_guider_shown_3".
     */
    public static final String KEY_APP_GUIDER_SHOWN = "app_guider_shown_";
    public static final String KEY_PLAYER_VIP_TIP_CLOSE_TIME = "player_vip_tip_close_time";

    /**
     * Volatile, so a thread that reads it as non-null also sees the fully built store.
     */
    public static volatile AppPrefs instance;

    public AppPrefs(String spaceName) {
        super(spaceName);
    }

    public static AppPrefs getInstance() {
        // Double-checked locking: the outer test skips the lock once the store exists, and the
        // inner test, under the lock, keeps two racing threads from each making a store.
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs(SPACE_NAME);
                }
            }
        }
        return instance;
    }

    // ---- device ids ----

    public static String getRichImei() {
        // Returns an empty string rather than null when nothing was saved.
        return getInstance().getString(KEY_RICH_IMEI, "");
    }

    public static void setRichImei(String json) {
        getInstance().putString(KEY_RICH_IMEI, json);
    }

    public static String getAutoSaveImei() {
        return getInstance().getString(KEY_AUTO_SAVE_IMEI, "");
    }

    public static void setAutoSaveImei(String imei) {
        getInstance().putString(KEY_AUTO_SAVE_IMEI, imei);
    }

    // ---- rating dialog ----

    public static void disableScoreDialog() {
        getInstance().putBoolean(KEY_SCORE_DIALOG_DISABLED, true);
    }

    public static boolean isScoreDialogDisabled() {
        return getInstance().getBoolean(KEY_SCORE_DIALOG_DISABLED, false);
    }

    /**
     * When the rating dialog was first shown, 0 if never.
     */
    public static long getScoreDialogShowTime() {
        return getInstance().getLong(KEY_SCORE_DIALOG_SHOW_TIME, 0L);
    }

    public static void setScoreDialogShowTime(long time) {
        // Stores whatever time the caller gives; the getter's default of 0 is what marks "never
        // shown".
        getInstance().putLong(KEY_SCORE_DIALOG_SHOW_TIME, time);
    }

    // ---- guiders ----

    public static boolean isShowPlayVideoGuider() {
        return getInstance().getBoolean(KEY_SHOW_PLAY_VIDEO_GUIDER, false);
    }

    public static void setShowPlayVideoGuider(boolean shown) {
        getInstance().putBoolean(KEY_SHOW_PLAY_VIDEO_GUIDER, shown);
    }

    public static boolean hasAppGuiderShown(int requestCode) {
        // The flag is kept per request code, so marking one guider as shown leaves the others
        // unset.
        return getInstance().getBoolean(KEY_APP_GUIDER_SHOWN + requestCode, false);
    }

    public static void setAppGuiderShown(int requestCode, boolean shown) {
        getInstance().putBoolean(KEY_APP_GUIDER_SHOWN + requestCode, shown);
    }

    public static long getLastLoginGuiderShowTime() {
        return getInstance().getLong(KEY_LAST_LOGIN_GUIDER_SHOW_TIME, 0L);
    }

    public static void setLastLoginGuiderShowTime(long time) {
        getInstance().putLong(KEY_LAST_LOGIN_GUIDER_SHOW_TIME, time);
    }

    public static long getUpdateDialogShowTime() {
        return getInstance().getLong(KEY_UPDATE_DIALOG_SHOW_TIME, 0L);
    }

    /**
     * Writes the same key that getUpdateDialogShowTime reads, despite the shorter name.
     */
    public static void setUpdateDialogShow(long time) {
        getInstance().putLong(KEY_UPDATE_DIALOG_SHOW_TIME, time);
    }

    public static long getPlayerVipTipCloseTime() {
        return getInstance().getLong(KEY_PLAYER_VIP_TIP_CLOSE_TIME, 0L);
    }

    public static void setPlayerVipTipCloseTime(long time) {
        getInstance().putLong(KEY_PLAYER_VIP_TIP_CLOSE_TIME, time);
    }

    // ---- generic flags (permission store) ----

    public static void setBoolean(String key, boolean value) {
        // Takes any key, and all keys share one store, so passing one of the fixed names above
        // overwrites that entry.
        getInstance().putBoolean(key, value);
    }

    public static boolean getBooleanByKey(String key) {
        // A key never written reads as false.
        return getInstance().getBoolean(key, false);
    }

    // ---- sync failures, per user ----

    public static boolean hasFavSynFailed(long userId) {
        // Keyed by user id, so a failure saved for one account is not seen for another.
        return getInstance().getBoolean(KEY_FAV_SYN_FAILED + userId, false);
    }

    public static void setFavSynFailed(long userId, boolean failed) {
        getInstance().putBoolean(KEY_FAV_SYN_FAILED + userId, failed);
    }

    public static boolean hasCloudSynFailed(long userId) {
        return getInstance().getBoolean(KEY_CLOUD_SYN_FAILED + userId, false);
    }

    public static void setCloudSynFailed(long userId, boolean failed) {
        getInstance().putBoolean(KEY_CLOUD_SYN_FAILED + userId, failed);
    }

    public static boolean hasPersonalAd(long userId) {
        // Unset reads as false for each user, unlike the app-wide switch, which defaults to on.
        return getInstance().getBoolean(KEY_PERSONAL_AD_FOR + userId, false);
    }

    public static void setPersonalAdFor(long userId, boolean value) {
        getInstance().putBoolean(KEY_PERSONAL_AD_FOR + userId, value);
    }

    // ---- personalisation ----

    /**
     * Personalised ads/content switch of the privacy settings; on until the user turns it off.
     */
    public static boolean isPersonalAd() {
        return getInstance().getBoolean(KEY_PERSONAL_AD, true);
    }

    public static void setPersonalAd(boolean enabled) {
        getInstance().putBoolean(KEY_PERSONAL_AD, enabled);
    }

    /**
     * 0 until a report time is saved.
     */
    public static long getPersonalReportTime() {
        return getInstance().getLong(KEY_PERSONAL_REPORT_TIME, 0L);
    }

    public static void setPersonalReportTime(long time) {
        getInstance().putLong(KEY_PERSONAL_REPORT_TIME, time);
    }

    /**
     * Bit flags of which personal preferences (tags, scenes) have been synced.
     */
    public static int getPersonalSyncFlag() {
        // Reads 0, no bits set, until flags are written.
        return getInstance().getInt(KEY_PERSONAL_SYNC_FLAG, 0);
    }

    public static void setPersonalSyncFlag(int flags) {
        // Replaces the whole int, so a caller adding one bit has to read the flags, OR in the bit
        // and write the result back.
        getInstance().putInt(KEY_PERSONAL_SYNC_FLAG, flags);
    }

    public static boolean hasAutoShow() {
        return getInstance().getBoolean(KEY_HAS_AUTO_SHOW, false);
    }

    public static void setHasAutoShow(boolean shown) {
        getInstance().putBoolean(KEY_HAS_AUTO_SHOW, shown);
    }

    public static String getRecSpecialData() {
        // An empty string stands for no saved data.
        return getInstance().getString(KEY_REC_SPECIAL_DATA, "");
    }

    public static void setRecSpecialData(String data) {
        getInstance().putString(KEY_REC_SPECIAL_DATA, data);
    }
}
