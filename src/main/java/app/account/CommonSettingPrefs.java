/*
 * Persists app-wide settings for alarms, playback, protocol consent, drive mode, traffic
 * protection, message-center sync keys and a per-install device identifier, through the typed
 * get/put helpers inherited from PrefsStore under the store name "setting". Callers reach it
 * through the lazily created shared instance from getInstance. Most accessors read or write one
 * fixed key and return a fixed default when the key is absent. A few accessors go to UserManager
 * instead, and the message-center sync keys are suffixed with the current user id. The Android id
 * path starts at getOrCreateAndroidId, which returns the stored hash or falls through to
 * generateAndroidId to build and save one.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.utils.SecretAccess;

import app.env.CommonEnvManager;
import app.settings.SettingBundle;
import app.user.UserManager;
import app.util.DeviceIdUtils;
import app.util.system.HashUtil;
import app.util.LogUtils;

import prefs.core.PrefsStore;

import java.math.BigInteger;
import java.security.SecureRandom;

public class CommonSettingPrefs extends PrefsStore {
    public CommonSettingPrefs(String name) {
        super(name);
    }

    /**
     * Public and volatile, so any thread reading the field directly sees the latest assignment
     * made by getInstance.
     */
    public static volatile CommonSettingPrefs instance = null;

    public static CommonSettingPrefs getInstance() {
        // Creation happens while holding the class lock, so concurrent first calls build only one
        // store named "setting", and every later call returns that same object.
        synchronized (CommonSettingPrefs.class) {
            if (instance == null) {
                synchronized (CommonSettingPrefs.class) {
                    if (instance == null) {
                        instance = new CommonSettingPrefs("setting");
                    }
                }
            }
            return instance;
        }
    }

    public int getAlarmSelectedPosition() {
        // Returns -1 when no alarm position has been saved yet.
        return getInt(KEY_ALARM_SELECT_POSITION, -1);
    }

    public void setAlarmSelectedPosition(int position) {
        putInt(KEY_ALARM_SELECT_POSITION, position);
    }

    public long getAlarmCustomTime() {
        // Returns -1 when no custom alarm time has been saved.
        return getLong(KEY_ALARM_SELECT_CUSTOM_TIME, -1);
    }

    public void setAlarmCustomTime(long time) {
        putLong(KEY_ALARM_SELECT_CUSTOM_TIME, time);
    }

    public void setAlarmRemainTime(long remainTimeInSeconds) {
        // The value is saved exactly as given, in seconds, with no range check.
        putLong(KEY_ALARM_SET_REMAIN_TIME, remainTimeInSeconds);
    }

    private static final String KEY_TODO_AFTER_TIMING = "to_do_after_timing";

    public int getTodoAfterTiming() {
        // Returns 0 when nothing has been stored under "to_do_after_timing".
        return getInt(KEY_TODO_AFTER_TIMING, 0);
    }

    public void setTodoAfterTiming(int timePosition) {
        putInt(KEY_TODO_AFTER_TIMING, timePosition);
    }

    /**
     * Monitor for the write in setExitApp; because it is public, other code can synchronize on the
     * same object to order its own reads or writes against that write.
     */
    public byte[] lock = new byte[0];

    // 设置是否退出程序
    public boolean setExitApp(boolean isExit) {
        // The value is logged only when LogUtils.toastEnabled is set; the write below happens
        // either way.
        if (LogUtils.toastEnabled) {
            LogUtils.info("exit::CommonSettingPrefs", "setExitApp value = " + isExit);
        }
        synchronized (lock) {
            // The write runs while holding lock, and whatever putBoolean reports is handed back to
            // the caller.
            return putBoolean(KEY_EXIT_APP, isExit);
        }
    }

    public void setProtocolAgreed(boolean isAuto) {
        putBoolean(KEY_NEW_INSTALL_AGREE_PROTOCOL, isAuto);
    }

    public boolean isProtocolAgreed() {
        // Defaults to false, so consent counts as not given until setProtocolAgreed(true) has been
        // stored.
        return getBoolean(KEY_NEW_INSTALL_AGREE_PROTOCOL, false);
    }

    // 设置是否是个人内容推荐模式
    public void setPersonalContentMode(boolean isPersonal) {
        putBoolean(KEY_IS_PERSONAL_CONTENT_MODE, isPersonal);
    }

    // 获取 是否是个人内容推荐模式
    public boolean isPersonalContentMode() {
        // Defaults to true, so personal content mode is on until it is explicitly set to false.
        return getBoolean(KEY_IS_PERSONAL_CONTENT_MODE, true);
    }

    public void setFeeStrengthenDialogLastShowTime(long time) {
        putLong(KEY_FEE_STRENGTHEN_DIALOG_LAST_SHOW_TIME, time);
    }

    private static final String KEY_PLAYER_FRAGMENT_TAB = "KEY_PLAYER_FRAGMENT_TAB";

    public void setPlayerFragmentTab(int tab) {
        putInt(KEY_PLAYER_FRAGMENT_TAB, tab);
    }

    public int getPlayerFragmentTab() {
        // Returns tab 1 when no tab has been saved.
        return getInt(KEY_PLAYER_FRAGMENT_TAB, 1);
    }

    public void setStopAfterPlayed(boolean flag) {
        putBoolean(KEY_STOP_PLAY_AFTER_THIS_SONG, flag);
    }

    public boolean isStopAfterPlayed() {
        return getBoolean(KEY_STOP_PLAY_AFTER_THIS_SONG, false);
    }

    public void setUserMusicType(int type) {
        // Stored through UserManager rather than in this store.
        UserManager.getInstance().putInt(KEY_USER_MUSIC_TYPE, type);
    }

    public String getUserImageUrl() {
        return getString(KEY_USER_IMAGE_URL, "");
    }

    public boolean setUserImageUrl(String url) {
        // The URL is wrapped in a SettingBundle and committed with putAll, whose boolean result is
        // returned to the caller.
        SettingBundle values = new SettingBundle();
        values.putString(KEY_USER_IMAGE_URL, url);
        return putAll(values);
    }

    public int getVipUserType() {
        return UserManager.getInstance().getSex();
    }

    public String getLocalVipTypeString() {
        // Reads the integer from UserManager with default 0 and returns its decimal text; for
        // example, a stored 3 comes back as "3".
        return String.valueOf(UserManager.getInstance().getInt(KEY_LOCAL_VIP_TYPE, 0));
    }

    public void setLocalVipType(int localVipType) {
        UserManager.getInstance().putInt(KEY_LOCAL_VIP_TYPE, localVipType);
    }

    public String getLoveLoginNickName() {
        String nickName = UserManager.getInstance().getNickname();
        // The nickname from UserManager wins. Only when it is null or empty does the method fall
        // back to the value kept here, which itself defaults to "".
        return TextUtils.isEmpty(nickName) ? getString(KEY_LOVE_LOGIN_NICK_NAME, "") : nickName;
    }

    @Deprecated
    public void setLoveLoginNickName(String nickName) {
        putString(KEY_LOVE_LOGIN_NICK_NAME, nickName);
    }

    private static final String KEY_IS_LOVE_AUTO_LOGIN = "isLoveAutoLogin";

    public boolean setLoveAutoLogin(boolean isAutoLogin) {
        return putBoolean(KEY_IS_LOVE_AUTO_LOGIN, isAutoLogin);
    }

    // 是否是自动登录
    public boolean isLoveAutoLogin() {
        return getBoolean(KEY_IS_LOVE_AUTO_LOGIN, false);
    }

    public int getPlayerColorType() {
        // Returns 5 when no colour type has been saved.
        return getInt(KEY_PREF_PLAYER_COLOR_TYPE, 5);
    }

    public int getMediaStoreLastVipRemainNum() {
        return getInt(KEY_MEDIA_STORE_LAST_VIPREMAINNUM, 0);
    }

    public void setMediaStoreLastVipRemainNum(int num) {
        // Negative values are clamped to 0, so the stored count is never below zero; for example,
        // -3 is saved as 0.
        putInt(KEY_MEDIA_STORE_LAST_VIPREMAINNUM, num <= 0 ? 0 : num);
    }

    /**
     * 设置用户登录来源
     */
    public void setUserLoginSource(int userLoginSource) {
        putInt(KEY_USER_LOGIN_SOURCE, userLoginSource);
    }

    /**
     * 获取用户登录来源
     */
    public int getUserLoginSource() {
        return getInt(KEY_USER_LOGIN_SOURCE, 0);
    }

    public void setPullMessageFeedbackDot(boolean value) {
        putBoolean(KEY_PULL_MESSAGE_DOT, value);
    }

    public void setPullMessageUnreadCount(boolean value) {
        putBoolean(KEY_PULL_MESSAGE_UNREAD_COUNT, value);
    }

    public void setMsgCenterSyncPullSyt(String syt) {
        // The key gets CommonEnvManager.getUserId() appended, so each user id keeps its own value.
        putString(KEY_MSG_CENTER_SYNC_PULL_SYT + CommonEnvManager.getUserId(), syt);
    }

    public void setMsgCenterSyncPullS(String syncKey) {
        putString(KEY_MSG_CENTER_SYNC_PULL_S + CommonEnvManager.getUserId(), syncKey);
    }

    public String getMsgCenterSyncPullS() {
        // Reads with the same per-user suffix as setMsgCenterSyncPullS, so after a user switch it
        // returns "" until a value is written for the new user.
        return getString(KEY_MSG_CENTER_SYNC_PULL_S + CommonEnvManager.getUserId(), "");
    }

    public void setDriveModeScreenRotate(boolean value) {
        putBoolean(KEY_DRIVE_MODE_SCREEN_ROTATE, value);
    }

    /**
     * 是否开启行车模式下横竖屏自由切换
     */
    public boolean isDriveModeScreenRotate() {
        // Defaults to true when the key has never been written.
        return getBoolean(KEY_DRIVE_MODE_SCREEN_ROTATE, true);
    }

    public void setFirstCreateDriveMode(boolean first) {
        putBoolean(KEY_FIRST_CREATE_DRIVE_MODE, first);
    }

    public boolean isFirstCreateDriveMode() {
        // Defaults to true until setFirstCreateDriveMode stores a value.
        return getBoolean(KEY_FIRST_CREATE_DRIVE_MODE, true);
    }

    public void setCloseTrafficProtectedByWidget(boolean flag) {
        putBoolean(KEY_CLOSE_TRAFFIC_PROTECTED_BY_WIDGET, flag);
        // Debug logging only; the flag is written whatever toastEnabled says.
        if (LogUtils.toastEnabled)
            LogUtils.debug("setting", "setCloseTrafficProtedByWidget:" + flag);
    }

    public void setTrafficProtected(boolean flag) {
        putBoolean(KEY_TRAFFIC_PROTECTED, flag);
        if (LogUtils.toastEnabled)
            LogUtils.debug("setting", "setTrafficProtected:" + flag);
    }

    /**
     * 设置免打扰模式,免打扰模式
     *
     * @return true 成功, false 失败
     */
    public boolean setDisturbEnabled(boolean enabled) {
        // Returns the result reported by putBoolean for this write.
        return putBoolean(KEY_DISTURBMODE, enabled);
    }

    /**
     * @return true 免打扰模式，false非免打扰模式
     */
    public boolean isDisturbEnabled() {
        return getBoolean(KEY_DISTURBMODE, false);
    }

    public boolean isDownloadShortnameEnabled() {
        return getBoolean(KEY_DOWNLOAD_SHORTNAME, false);
    }

    public String getDeviceFingerIdOrDefault() {
        String deviceFingerId = getDeviceFingerId();
        return TextUtils.isEmpty(deviceFingerId) ?
                "-" : deviceFingerId;
    }

    public String getDeviceFingerId() {
        // Returns the stored finger id, or "-" when the key is missing or holds an empty string.
        String deviceId = getString(KEY_DEVICE_FINGER_ID_DATE, "");
        return TextUtils.isEmpty(deviceId) ?
                "-" : deviceId;
    }

    public String getAndroidId() {
        // Reads directly from SecretAccess on every call; unlike getOrCreateAndroidId, it neither
        // hashes nor stores the value.
        return SecretAccess.getAndroidId();
    }

    public final String generateAndroidId(Context context) {
        String androidId = "";
        // If SecretAccess throws, the exception is logged and androidId stays "". Its length of 0
        // then sends it into the random-id branch below.
        try {
            androidId = SecretAccess.getAndroidId();
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        LogUtils.debug("generateAndroidId", androidId);
        // The id is replaced by a random value when it is null, when it equals the fixed string
        // compared here, or when it is shorter than 15 characters.
        if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15) {
            SecureRandom sr = new SecureRandom();
            // BigInteger(64, sr) is uniform over [0, 2^64), so toString(16) gives up to 16 hex
            // digits, with no leading zeros.
            androidId = new BigInteger(64, sr).toString(16);
        }
        // Only the hashed form is saved and returned, and each call overwrites whatever was under
        // KEY_ANDROID_ID.
        androidId = HashUtil.hash(androidId);
        putString(KEY_ANDROID_ID, androidId);
        return androidId;
    }

    public String getAndroidIdValue() {
        // Supplies the application context from KGCommonApplication to getOrCreateAndroidId.
        return getOrCreateAndroidId(com.zaltatro.common.base.KGCommonApplication.getContext());
    }

    public String getOrCreateAndroidId(Context context) {
        // Without privacy authorisation it returns "" and neither reads nor creates an id.
        if (!DeviceIdUtils.isPrivacyAuthorized()) {
            return "";
        }

        String android_id = getString(KEY_ANDROID_ID, "");

        // An id is generated when the stored value is null, empty or the literal text "null".
        // Otherwise the saved hash is reused, so repeated calls return the same id.
        return (android_id == null || android_id.equals("") || android_id.equals("null")) ? generateAndroidId(context) : android_id;
    }

    /**
     * These strings are the names under which values are stored; renaming one leaves values
     * already saved under the old name unread.
     */
    private static final String KEY_EXIT_APP = "is_exit_app_key";
    private static final String KEY_NEW_INSTALL_AGREE_PROTOCOL = "IS_NEW_INSTALL_AGREE_PROTOCOL";
    private static final String KEY_DISTURBMODE = "DISTURB_KEY";
    private static final String KEY_DEVICE_FINGER_ID_DATE = "key_device_finger_id_date";
    private static final String KEY_ANDROID_ID = "android_id";
    private static final String KEY_IS_PERSONAL_CONTENT_MODE = "is_personal_content_mode";
    private static final String KEY_PULL_MESSAGE_DOT = "pull_message_feedback_can_show_dot";
    private static final String KEY_PULL_MESSAGE_UNREAD_COUNT = "pull_message_feedback_unread_count";
    private static final String KEY_MSG_CENTER_SYNC_PULL_SYT = "key_msg_center_sync_pull_syt";
    private static final String KEY_MSG_CENTER_SYNC_PULL_S = "key_msg_center_sync_pull_s";
    private static final String KEY_TRAFFIC_PROTECTED = "is_traffic_proected";
    private static final String KEY_CLOSE_TRAFFIC_PROTECTED_BY_WIDGET = "is_close_traffice_procted_by_widget";
    private static final String KEY_DRIVE_MODE_SCREEN_ROTATE = "DRIVE_MODE_SCREEN_ROTATE";
    private static final String KEY_FIRST_CREATE_DRIVE_MODE = "is_first_create_drive_mode";
    private static final String KEY_USER_LOGIN_SOURCE = "USER_LOGIN_SOURCE";
    private static final String KEY_USER_MUSIC_TYPE = "user_music_type";
    private static final String KEY_USER_IMAGE_URL = "user_image_url";
    private static final String KEY_LOCAL_VIP_TYPE = "localviptype";
    private static final String KEY_LOVE_LOGIN_NICK_NAME = "love_login_nick_name";
    private static final String KEY_PREF_PLAYER_COLOR_TYPE = "player_color_type";
    private static final String KEY_STOP_PLAY_AFTER_THIS_SONG = "is_stop_after_played";
    // 闹钟定时关闭的设置
    private static final String KEY_ALARM_SELECT_POSITION = "music_alarm_selected_position";
    // 闹钟定时关闭的设置
    private static final String KEY_ALARM_SELECT_CUSTOM_TIME = "alarm_select_custom_time";
    // 闹钟定时关闭的设置
    private static final String KEY_ALARM_SET_REMAIN_TIME = "alarm_set_remain_time";

    private static final String KEY_MEDIA_STORE_LAST_VIPREMAINNUM = "media_store_last_vip_remain_num";

    private static final String KEY_FEE_STRENGTHEN_DIALOG_LAST_SHOW_TIME = "fee_strengthen_dialog_last_show_time";

    private static final String KEY_DOWNLOAD_SHORTNAME = "enabled_download_shortname";

}
