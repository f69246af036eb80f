/*
 * Stores the logged-in user's profile, token and VIP data as key/value pairs in the BasePrefs
 * store named "dj_user", behind a lazily created singleton. saveUserData writes a server UserData
 * field by field. getUserData rebuilds one from the stored keys, filling anything missing with a
 * default. The VIP and music-package keys are handled by saveVipData and restoreVipData, which
 * both entry points call. The package keys are written only when the server data carries a
 * BusiVipInfo.
 */
package app.user;

import android.text.TextUtils;

import app.storage.BasePrefs;
import app.util.SystemUtils;

import com.zaltatro.common.useraccount.entity.BusiVipInfo;
import com.zaltatro.common.useraccount.entity.UserData;

public class UserManager extends BasePrefs {
 public static volatile UserManager instance;

 public UserManager() {
  super("dj_user");
 }

 /**
  * This is double-checked locking. The volatile field lets the unsynchronized first check see a
  * fully built instance. The lock makes sure only one instance is created when threads race.
  */
 public static UserManager getInstance() {
  if(instance == null) {
   synchronized (UserManager.class) {
    if(instance == null) {
     instance = new UserManager();
    }
   }
  }
  return instance;
 }

    /**
     * 将服务端获取的UserData数据存入SP中，并设置服务端时间偏移
     * @param userData UserData
     */
    public void saveUserData(UserData userData) {
        putLong("userid", userData.getUserid());
        // An empty or null token from the server leaves the stored token as it was rather than
        // wiping it.
        if (!TextUtils.isEmpty(userData.getToken())) {
            putString("token", userData.getToken());
        }

        putString("loveusername", userData.getUsername());

        putString("user_true_name", userData.getTruename());

        putString("love_login_nick_name", userData.getNickname());

        putString("user_image_url", userData.getPic());

        putString("user_bind_mail", userData.getLogin_email());

        putString("user_bind_phone", userData.getLogin_mobile());

        putInt("user_sex", userData.getSex());

        putInt("user_score", userData.getScore());

        putString("user_reg_time", userData.getReg_time());

        putString("user_province", userData.getProvince());

        putString("user_city", userData.getCity());

        putString("user_signature", userData.getSignature());

        putString("user_tags", userData.getTags());

        putString("user_last_login_time", userData.getLast_login_time());

        putString("user_birthday", userData.getBirthday());

        putString("user_birthday_mmdd", userData.getBirthdayMMDD());

        putString("user_birthday_yyyyMMdd", userData.getBirthdayYYYYMMDD());

        putString("user_security_email", userData.getSecurity_email());

        putString("user_servertime", userData.getServertime());

        // clearLimit is false here, so a UserData without package info leaves any previously
        // stored package keys untouched.
        saveVipData(userData, false);

        // The server time is also stored under "user_servertime" above. Here it is handed to
        // SystemUtils to set the offset between server and device clocks.
        SystemUtils.setServerTimeOffset(userData.getServertime());
    }

    /**
     * Writes the VIP, music and roam fields unconditionally. The package keys are written when
     * getBusiVip is non-null. When it is null, they are removed only if clearLimit is true.
     */
    public void saveVipData(UserData userData, boolean clearLimit) {
        putInt("localviptype", userData.getVip_type());

        putInt("year_vom_type", userData.getYearType());

        putString("user_vip_begin_time", userData.getVip_begin_time());

        putString("user_vip_end_time", userData.getVip_end_time());

        putInt("user_music_type", userData.getMusicType());

        putInt("user_m_is_old", userData.getM_is_old());

        putString("user_music_begin_time", userData.getMusicBegin());

        putString("user_music_end_time", userData.getMusicEnd());

        putInt("user_roam_type", userData.getRoamType());

        putString("user_roam_begin_time", userData.getRoamBeginTime());

        putString("user_roam_end_time", userData.getRoamEndTime());

        BusiVipInfo userBusiVip = userData.getBusiVip();
        if(userBusiVip != null) {
            putInt("dj_music_package_is_vip", userBusiVip.is_vip);
            putString("dj_music_package_begin", userBusiVip.vip_begin_time);
            putString("dj_music_package_end", userBusiVip.vip_end_time);
            putString("dj_music_package_clear_day", userBusiVip.vip_clearday);
            BusiVipInfo.Quota quota = userBusiVip.vip_limit_quota;
            // A missing quota is stored as -1 for both day and total, the same default the readers
            // use. Readers therefore cannot tell "no quota" apart from "never saved".
            putInt("dj_music_package_quota_day", quota != null ? quota.day : -1);
            putInt("dj_music_package_quota_total", quota != null ? quota.total : -1);
        } else if(clearLimit) {
            remove("dj_music_package_is_vip", int.class);
            remove("dj_music_package_begin", String.class);
            remove("dj_music_package_end", String.class);
            remove("dj_music_package_clear_day", String.class);
            remove("dj_music_package_quota_day", int.class);
            remove("dj_music_package_quota_total", int.class);
        }
    }

    /**
     * Always returns an object with a non-null quota. Missing keys fall back to the field defaults
     * of a fresh BusiVipInfo, and quota values fall back to -1.
     */
    public BusiVipInfo getBusiVipInfo() {
        BusiVipInfo busiVipInfo = new BusiVipInfo();
        busiVipInfo.is_vip = getInt("dj_music_package_is_vip", busiVipInfo.is_vip);
        busiVipInfo.vip_begin_time = getString("dj_music_package_begin", busiVipInfo.vip_begin_time);
        busiVipInfo.vip_end_time = getString("dj_music_package_end", busiVipInfo.vip_end_time);
        busiVipInfo.vip_clearday = getString("dj_music_package_clear_day", busiVipInfo.vip_clearday);

        BusiVipInfo.Quota quota = new BusiVipInfo.Quota();
        quota.day = getInt("dj_music_package_quota_day", -1);
        quota.total = getInt("dj_music_package_quota_total", -1);
        busiVipInfo.vip_limit_quota = quota;
        return busiVipInfo;
    }

    public String getMusicPackageEnd() {
        return getString("dj_music_package_end", "");
    }

    public int getMusicPackageVip() {
        return getInt("dj_music_package_is_vip", 0);
    }

    /**
     * Defaults when a key is absent: the userid and token come from UserData.newEmptyInstance, sex
     * from 2, score from 0, names from "", and the rest from null.
     */
    public UserData getUserData() {
        UserData userData = UserData.newEmptyInstance();
        userData.setUserid(getLong("userid", userData.getUserid()));
        userData.setToken(getString("token", userData.getToken()));
        userData.setUsername(getString("loveusername", ""));
        userData.setTruename(getString("user_true_name", ""));
        userData.setNickname(getString("love_login_nick_name", ""));
        userData.setPic(getString("user_image_url", (String) null));
        userData.setLogin_email(getString("user_bind_mail", (String)null));
        userData.setLogin_mobile(getString("user_bind_phone", (String)null));
        userData.setSex(getInt("user_sex", 2));
        userData.setScore(getInt("user_score", 0));
        userData.setReg_time(getString("user_reg_time", (String)null));
        userData.setProvince(getString("user_province", (String)null));
        userData.setCity(getString("user_city", (String)null));
        userData.setSignature(getString("user_signature", (String)null));
        userData.setTags(getString("user_tags", (String)null));
        userData.setLast_login_time(getString("user_last_login_time", (String)null));
        userData.setBirthday(getString("user_birthday", (String)null));
        userData.setBirthdayMMDD(getString("user_birthday_mmdd", (String)null));
        userData.setBirthdayYYYYMMDD(getString("user_birthday_yyyyMMdd", (String)null));
        userData.setSecurity_email(getString("user_security_email", (String)null));
        userData.setServertime(getString("user_servertime", (String)null));

        restoreVipData(userData);
        // This runs after restoreVipData, so the busiVip that is returned always comes from
        // getBusiVipInfo and is non-null with a quota, even when no package keys are stored.
        userData.setBusiVip(getBusiVipInfo());
        return userData;
    }

    public int getMusicType() {
        return getInt("user_music_type", 0);
    }

    public void clearUserData() {
        // Delegates to BasePrefs.clear on the "dj_user" store.
        clear();
    }

    /**
     * Returns 0 when no user id has been saved. getToken returns "" in the same case.
     */
    public long getUserId() {
        return getLong("userid", 0L);
    }

    public String getToken() {
        return getString("token", "");
    }

    public void setUserId(long userId){
        putLong("userid", userId);
    }
    public void setToken(String token){
        putString("token", token);
    }

    public String getUserImageUrl() {
        return getString("user_image_url", "");
    }

    public String getUsername() {
        return getString("loveusername", "");
    }


    public String getNickname() {
        return getString("love_login_nick_name", "");
    }


    public int getSex() {
        return getInt("user_sex", 2);
    }

    /**
     * Fills the VIP fields of an existing UserData in place. Plain VIP values default to 0 or
     * null.
     */
    public void restoreVipData(UserData userData) {
        userData.setVip_type(getInt("localviptype", 0));

        userData.setYearType(getInt("year_vom_type", 0));

        userData.setVip_begin_time(getString("user_vip_begin_time", (String)null));

        userData.setVip_end_time(getString("user_vip_end_time", (String)null));

        userData.setMusicType(getInt("user_music_type", 0));

        userData.setM_is_old(getInt("user_m_is_old", 0));

        userData.setMusicBegin(getString("user_music_begin_time", (String)null));

        userData.setMusicEnd(getString("user_music_end_time", (String)null));

        userData.setRoamType(getInt("user_roam_type", 0));

        userData.setRoamBeginTime(getString("user_roam_begin_time", (String)null));

        userData.setRoamEndTime(getString("user_roam_end_time", (String)null));

        // The package block runs only when the is_vip key exists with int type. It reuses the
        // caller's BusiVipInfo if one is present and otherwise creates one.
        if(hasKey("dj_music_package_is_vip",int.class)) {
            BusiVipInfo userBusiVip = userData.getBusiVip() != null ? userData.getBusiVip() : new BusiVipInfo();

            userBusiVip.is_vip = getInt("dj_music_package_is_vip", 0);

            userBusiVip.vip_begin_time = getString("dj_music_package_begin", (String)null);

            userBusiVip.vip_end_time = getString("dj_music_package_end", (String)null);

            userBusiVip.vip_clearday = getString("dj_music_package_clear_day", (String)null);

            // A quota is attached only when the day key is stored. The total key is then read with
            // -1 as its default.
            if(hasKey("dj_music_package_quota_day", int.class)) {
                BusiVipInfo.Quota quota = new BusiVipInfo.Quota();
                quota.day = getInt("dj_music_package_quota_day", -1);
                quota.total = getInt("dj_music_package_quota_total", -1);
                userBusiVip.vip_limit_quota = quota;
            }
            userData.setBusiVip(userBusiVip);
        }
    }
}
