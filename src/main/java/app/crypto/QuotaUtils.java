/*
 * Keeps day and total quota limits in both shared settings and CommonEnvManager, filling them from
 * account info, entities or server JSON, and lowers a remaining count held in CommonEnvManager. -1
 * marks an absent limit throughout.
 */
package app.crypto;

import com.zaltatro.common.musicfees.mediastore.entity.PrivilegeUserInfoEntity;
import com.zaltatro.common.useraccount.entity.BusiVipInfo;

import app.account.CommonSettingPrefs;
import app.env.CommonEnvManager;
import app.util.LogUtils;

import org.json.JSONObject;

public class QuotaUtils {

    public static void saveQuota(int day, int total) {
        CommonSettingPrefs.getInstance().putInt("media_store_day_limit_quota", day);
        CommonSettingPrefs.getInstance().putInt("media_store_total_limit_quota", total);
        // Both stores are written together so the settings and CommonEnvManager hold the same
        // pair.
        CommonEnvManager.setOffsetPair(day, total);
    }

    public static void resetQuota() {
        CommonEnvManager.setOffsetPair(-1, -1);
        // Unlike saveQuota(-1, -1), this removes the settings entries instead of storing -1.
        clearStoredQuota();
    }

    public static void saveQuotaFromInfo(BusiVipInfo.Quota quota) {
        if (quota == null || (quota.day < 0 && quota.total < 0)) {
            saveQuota(-1, -1);
            return;
        }
        // Reached only when at least one limit is non-negative; a negative one is raised to -1, so
        // day 5 and total -7 save (5, -1).
        saveQuota(Math.max(quota.day, -1), Math.max(quota.total, -1));
    }

    public static void saveQuotaFromEntity(PrivilegeUserInfoEntity entity) {
        if (entity == null || (entity.getDay() < 0 && entity.getTotal() < 0)) {
            saveQuota(-1, -1);
            return;
        }
        saveQuota(Math.max(entity.getDay(), -1), Math.max(entity.getTotal(), -1));
    }

    public static PrivilegeUserInfoEntity parseQuota(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        PrivilegeUserInfoEntity userInfoEntity = null;
        if (jSONObject.has("limit_quota")) {
            JSONObject limitQuotoObj = jSONObject.optJSONObject("limit_quota");
            if (limitQuotoObj != null) {
                // A missing field defaults to -1; the entity stays null when limit_quota is absent
                // or is not an object.
                int day = limitQuotoObj.optInt("day", -1);
                int total = limitQuotoObj.optInt("total", -1);
                userInfoEntity = new PrivilegeUserInfoEntity();
                userInfoEntity.setDay(day);
                userInfoEntity.setTotal(total);
            }
        }
        return userInfoEntity;
    }

    public static void clearStoredQuota() {
        CommonSettingPrefs.getInstance().remove("media_store_day_limit_quota");
        CommonSettingPrefs.getInstance().remove("media_store_total_limit_quota");
    }

    public static void consumeQuota(int i) {
        int curNum = CommonEnvManager.getLoopMode();
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zzm-log-a", "curNum:" + curNum + " useQuotaNum:" + i);
        }
        // Nothing changes when the stored count is zero or negative, or when the amount is not
        // positive.
        if (curNum <= 0 || i <= 0) {
            return;
        }
        int newValue = curNum - i;
        // Floors at zero, so 3 remaining minus 5 stores 0 in both CommonEnvManager and the
        // settings.
        if (newValue < 0) {
            newValue = 0;
        }
        CommonEnvManager.setLoopMode(newValue);
        CommonSettingPrefs.getInstance().setMediaStoreLastVipRemainNum(newValue);
    }
}
