/*
 * Static accessors that read and write user, playback and settings values in EnvStore under
 * integer keys, and derive user status from UserManager and SessionManager. Reads of the user id
 * and token fall back to restoreUserSession, which copies the session's login info into
 * UserManager; only the first three calls in the process make that attempt. VIP checks use the
 * stored type under key 25, replaced by a locally saved type string when the stored value fails
 * validation. isReady seeds the gateway state from the current network on its first call, then
 * only reports whether the gateway is active.
 */
package app.env;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.eq.entity.ViperCurrEntity;

import app.account.CommonSettingPrefs;
import app.download.fee.ValueValidator;
import app.user.UserManager;
import app.user.model.LoginInfo;
import app.user.session.SessionManager;
import app.util.LogUtils;
import app.util.NetworkUtil;
import network.client.GatewayState;

public class CommonEnvManager {

    /**
     * Set by the first isReady call so the gateway state is seeded from the network only once.
     */
    public static volatile boolean envInitialized = false;

    public static boolean isReady() {
        // Only the first call pushes NetworkUtil's current state into GatewayState; later calls
        // just read isActive.
        if (!envInitialized) {
            envInitialized = true;
            GatewayState.getInstance().setState(NetworkUtil.getNetworkState(KGCommonApplication.getContext()));
        }
        return GatewayState.getInstance().isActive();
    }

    public static boolean isPlaybackFlagSet() {
        return EnvStore.getInstance().getBooleanValue(20, false);
    }

    public static boolean isSpecialUserType() {
        // Type 6 is also accepted by isPaidType and counts on its own in hasVipLevel.
        return getStoredUserType() == 6;
    }

    public static boolean hasVipLevel() {
        int userType = getStoredUserType();
        // 65530 is the default getStoredUserType returns when key 25 holds nothing; mapping it to
        // 0 keeps it from counting as a level.
        if (userType == 65530) {
            userType = 0;
        }
        // Type 6 qualifies alone; any other positive stored type also needs a positive
        // getUserType(), e.g. stored 2 with music type 0 gives false.
        return userType == 6 || (userType > 0 && getUserType() > 0);
    }

    public static boolean isPaidUserLevel() {
        return isPaidType(getStoredUserType());
    }

    public static void setLastLoadTime(long time) {
        EnvStore.getInstance().setLongValue(43, time);
    }

    public static String getVersionTag() {
        return EnvStore.getInstance().getStringValueWithDefault(80, "1");
    }

    public static Channel getChannel() {
        // Null when nothing is stored under key 109, since getParcelableValue returns null then.
        return (Channel) EnvStore.getInstance().getParcelableValue(109);
    }

    public static void setAutoPlayEnabled(boolean enabled) {
        EnvStore.getInstance().setBooleanValue(171, enabled);
    }

    public static int getPlayMode() {
        return EnvStore.getInstance().getIntValue(144, -1);
    }

    public static int getSavedRecommendType() {
        return EnvStore.getInstance().getIntValue(70, 0);
    }

    public static int getLastVersionCode() {
        return EnvStore.getInstance().getIntValue(79, 0);
    }

    public static int getUserType() {
        int musicType = UserManager.getInstance().getMusicType();
        // A music type that fails validation is reported as 3 for a logged-in user whose
        // package-VIP flag is 1; otherwise the raw type is returned, valid or not.
        if (!ValueValidator.isValidMusicType(musicType) && getUserId() > 0 && UserManager.getInstance().getMusicPackageVip() == 1) {
            return 3;
        }
        return musicType;
    }

    public static String getUserNickname() {
        return UserManager.getInstance().getNickname();
    }

    public static int getLoginType() {
        return EnvStore.getInstance().getIntValue(118, 0);
    }

    public static long getLastLoadTime() {
        return EnvStore.getInstance().getLongValue(43, 0);
    }

    public static int getSettingMode() {
        return EnvStore.getInstance().getIntValue(94, 0);
    }

    public static String getToken() {
        String token = UserManager.getInstance().getToken();
        // An empty token triggers a session restore and a reread; once the three attempts are used
        // up the empty token is returned as is.
        if (TextUtils.isEmpty(token) && restoreUserSession()) {
            Log.w("CommonEnvManager", "!!! getToken fallback");
            token = UserManager.getInstance().getToken();
        }
        return token;
    }

    public static LoginInfo getUserInfo() {
        LoginInfo loginInfo = SessionManager.getInstance().getLoginInfo();
        // A missing session yields an empty LoginInfo, so callers never get null.
        if (loginInfo == null) {
            loginInfo = new LoginInfo();
        }
        if (TextUtils.isEmpty(loginInfo.token) || loginInfo.userId <= 0) {
            CommonSettingPrefs.getInstance().isLoveAutoLogin();
        }
        return loginInfo;
    }

    public static long getUserId() {
        long userId = UserManager.getInstance().getUserId();
        // Same fallback as getToken: a non-positive id triggers a restore and a reread.
        if (userId <= 0 && restoreUserSession()) {
            Log.w("CommonEnvManager", "!!! getUserID fallback");
            userId = UserManager.getInstance().getUserId();
        }
        return userId;
    }

    public static String getSessionKey() {
        String sessionKey = EnvStore.getInstance().getStringValueWithDefault(10, "");
        // When key 10 is empty, CommonSettingPrefs.getUserImageUrl supplies the value; a null from
        // it becomes "" so the result is never null.
        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = CommonSettingPrefs.getInstance().getUserImageUrl();
        }
        return sessionKey != null ? sessionKey : "";
    }

    public static int getLoopMode() {
        return EnvStore.getInstance().getIntValue(35, 0);
    }

    public static com.zaltatro.common.eq.entity.ViperCurrEntity getViperCurrent() {
        return (ViperCurrEntity) EnvStore.getInstance().getParcelableValue(211);
    }

    public static int getStoredUserType() {
        // 65530 stands for nothing stored.
        int storedType = EnvStore.getInstance().getIntValue(25, 65530);
        // An invalid stored type for a logged-in user is replaced by the locally saved VIP type
        // string, but only if it parses to a valid type; a null or non-numeric string throws, is
        // printed, and the stored value is kept.
        if (!ValueValidator.isValidVipType(storedType) && getUserId() > 0) {
            String vipType = CommonSettingPrefs.getInstance().getLocalVipTypeString();
            try {
                int parsedType = Integer.valueOf(vipType);
                if (ValueValidator.isValidVipType(parsedType)) {
                    storedType = parsedType;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return storedType;
    }

    public static boolean hasLoginType() {
        return getLoginType() > 0;
    }

    public static boolean isSettingModeOn() {
        return getSettingMode() == 1;
    }

    public static boolean isVipFlag() {
        return UserManager.getInstance().getMusicPackageVip() == 1;
    }

    /** The user holds the music package (as the account's stored VIP data says). */
    public static boolean checkMusicPackage() {
        return isVipFlag();
    }

    /** A package holder whose account came without a limit quota (stored as -1). */
    public static boolean hasUnlimitedQuota() {
        return isVipFlag() && UserManager.getInstance().getBusiVipInfo().vip_limit_quota.total == -1;
    }

    /** The package's download quota as stored with the account; -1 when none was stored. */
    public static int getDownloadQuota() {
        return UserManager.getInstance().getBusiVipInfo().vip_limit_quota.total;
    }

    public static boolean isLoggedIn() {
        return getUserId() > 0;
    }

    public static boolean isValidUserType() {
        int userType = getUserType();
        // Accepts 1 to 4 only, so 6 is rejected here while isPaidType accepts it.
        return userType > 0 && userType < 5;
    }

    public static boolean isNormalUser() {
        if (isValidUserType()) {
            return true;
        }
        int userType = getUserType();
        return userType > 0 && userType < 5;
    }

    public static boolean isBasicUser() {
        // True only for types 1 and 2.
        return getUserType() > 0 && getUserType() <= 2;
    }

    public static boolean isDisabledFeature() {
        return false;
    }

    public static boolean restoreUserSession() {
        // attemptCount grows on every call, successful or not, so only counts 0, 1 and 2 get
        // through.
        if (attemptCount++ < 3) {
            LoginInfo loginInfo = SessionManager.getInstance().getLoginInfo();
            boolean restored = false;
            // Token and user id are copied independently and either one makes the call report
            // success; a userId of 0 passes the check, so it counts as restored even though
            // getUserId will still see a non-positive id.
            if (!TextUtils.isEmpty(loginInfo.token)) {
                UserManager.getInstance().setToken(loginInfo.token);
                restored = true;
            }
            if (loginInfo.userId >= 0) {
                UserManager.getInstance().setUserId(loginInfo.userId);
                restored = true;
            }
            return restored;
        }
        return false;
    }

    /**
     * Process-wide count of restoreUserSession calls, shared by getToken, getUserId and
     * getStoredUserType through their fallbacks.
     */
    public static int attemptCount = 0;

    public static void setUserId(long userId) {
        LogUtils.debug("dev", "setUserID= " + userId);
        EnvStore.getInstance().setLongValue(8, userId);
    }

    public static void setSavedRecommendType(int type) {
        EnvStore.getInstance().setIntValue(70, type);
    }

    public static int getCurrentPlayIndex() {
        return EnvStore.getInstance().getIntValue(108, 0);
    }

    public static void setPausedByAudioFocusLoss(boolean paused) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("AudioFocus", "setPauseDueToLossAudioFocusTransient: " + paused);
        }
        EnvStore.getInstance().setBooleanValue(182, paused);
    }

    public static void setPlaybackFlag(boolean flag) {
        EnvStore.getInstance().setBooleanValue(20, flag);
    }

    public static void setExtraMode(int mode) {
        EnvStore.getInstance().setIntValue(148, mode);
    }

    public static void setSessionKey(String key) {
        EnvStore.getInstance().setStringValue(10, key);
    }

    public static void setLoopMode(int mode) {
        // Values below 1 are stored as 0, e.g. -2 becomes 0.
        if (mode <= 0) {
            mode = 0;
        }
        EnvStore.getInstance().setIntValue(35, mode);
    }

    public static void setCurrentPlayIndex(int index) {
        EnvStore.getInstance().setIntValue(108, index);
    }

    public static void setChannel(Channel channel) {
        EnvStore.getInstance().setParcelableValue(109, channel);
    }

    public static void setViperCurrent(com.zaltatro.common.eq.entity.ViperCurrEntity entity) {
        EnvStore.getInstance().setParcelableValue(211, entity);
    }

    public static void setOffsetPair(int offsetX, int offsetY) {
        EnvStore.getInstance().setIntValue(173, offsetX);
        EnvStore.getInstance().setIntValue(174, offsetY);
    }

    public static void setAutoSyncEnabled(boolean enabled) {
        EnvStore.getInstance().setBooleanValue(161, enabled);
    }

    @Deprecated
    public static void setLegacyToken(String token) {
        // The same value goes both to the preference setter named for the nickname and to key 9.
        CommonSettingPrefs.getInstance().setLoveLoginNickName(token);
        EnvStore.getInstance().setStringValue(9, token);
    }

    public static boolean isPaidType(int type) {
        // Paid types are 1 to 4 and 6; e.g. 0, 5 and 65530 are not paid.
        return (type > 0 && type < 5) || type == 6;
    }

    public static void setReservedFlag(boolean value) {
    }

    public static void setUnusedFlag(boolean value) {
    }
}
