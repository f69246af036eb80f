/*
 * Resolves a device identifier string through a fallback chain. First it needs privacy consent. It
 * then tries a live device id on API 28 or lower with READ_PHONE_STATE, then a stored JSON
 * DeviceInfo record, then a stored plain value, and finally the Android-id-based id from
 * CommonSettingPrefs. Each result is wrapped in a DeviceInfo whose material code records the
 * source: 1 live, 3 plain stored, 4 fallback id. A stored record keeps its saved code. Only fresh
 * live reads are written back to AppPrefs, and privacyGranted caches consent once it has been
 * seen.
 */
package app.util;

import app.rx.check.Preconditions;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.account.CommonSettingPrefs;
import prefs.core.AppPrefs;
import permission.Permissions;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.utils.SecretAccess;

import org.json.JSONObject;

public class DeviceIdUtils {
    public volatile static boolean privacyGranted;

    public static String getPlaceholderImei() {
        return isPrivacyAuthorized() ? "-" : "-";
    }

    // 获取IMEI和MEID：[0][1]为卡一、卡二的IMEI，[2][3]为卡一、卡二的MEID
    public static String[] getImeiMeidArray() {
        // Slots 0 and 1 are IMEI for SIM one and two, and slots 2 and 3 are MEID. Each pair sits
        // in its own try, so an IMEI failure does not stop the MEID reads. Any slot that throws
        // stays null.
        String[] strings = new String[4];
        try {
            strings[0] = SecretAccess.getSafeImei(0);
            strings[1] = SecretAccess.getSafeImei(1);
        } catch (Throwable e) {
        }
        try {
            strings[2] = SecretAccess.getSafeMeid(0);
            strings[3] = SecretAccess.getSafeMeid(1);
        } catch (Throwable e) {
        }
        return strings;
    }

    public static String getDeviceId() {
        return getDeviceIdFromContext(KGCommonApplication.getContext());
    }

    public static boolean isPrivacyAuthorized() {
        return CommonSettingPrefs.getInstance().isProtocolAgreed();
    }

    public static String getDeviceIdFromContext(Context context) {
        return CommonSettingPrefs.getInstance().getOrCreateAndroidId(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(boolean ignoreCache, Context... ctxs) {
        // Returns only the content string; ignoreCache is passed straight through.
        return getDeviceInfo(ignoreCache).content;
    }

    /**
     * 获取ImeiInfo
     * 1、如果通过权限控制获取不到Imei，取前一个文件存储的Imei，此Imei可能也为空
     * 2、如果文件存储的Imei也为空，取deviceId
     *
     * @param ignoreCache 为true时优先返回缓存，并缓存本次结果
     * @return 设备标识信息
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static DeviceInfo getDeviceInfo(boolean ignoreCache) {
        // Once consent has been seen, privacyGranted stays true and later calls skip the prefs
        // lookup. Without consent, the result is an empty DeviceInfo with material 0, and nothing
        // is cached or stored.
        if (!privacyGranted) {
            boolean hasPrivacyAuthorized = isPrivacyAuthorized();
            if (!hasPrivacyAuthorized) {
                if (LogUtils.isToastEnabled && KGCommonApplication.isLocalProcess()) {
                    String s = "Important!!!: The IMEI acquisition failed because there is no authorized privacy.";
                    Preconditions.logWarning(s + ", stack info:" + LogUtils.getStackTrace());
                }
                return new DeviceInfo("", false, 0, null);
            }
            privacyGranted = true;
        }

        // The cached value is returned only when ignoreCache is true. When it is false, a fresh
        // lookup always runs and the cache is left alone.
        if (ignoreCache && DeviceInfo.getCached() != null) {
            return DeviceInfo.getCached();
        }
        // high is true on SDK 28 and below, the only levels where a live read is attempted.
        boolean fromFileCache = false, high = Build.VERSION.SDK_INT <= 28;
        int material = 0;
        String content = "";
        //是否有android.permission.READ_PHONE_STATE权限
        boolean hasPhoneState = Permissions.isGranted(KGCommonApplication.getContext(), "android.permission.READ_PHONE_STATE");
        String[] meidArray = null;

        if (high && hasPhoneState && isPrivacyAuthorized()) {
            //单卡的IMEI和Meid
            try {
                content = SecretAccess.getSafeDeviceId();
                // material becomes 1 even if the live read returns empty. The empty check below
                // then moves the result to the stored fallbacks.
                material = 1;
                meidArray = getImeiMeidArray();
            } catch (Exception e) {
            }
        }
        //IMEI为空或IMEI为02:00:00:00:00:00
        if (TextUtils.isEmpty(content) || "02:00:00:00:00:00".equals(content)) {
            fromFileCache = true;
            // The stored JSON record is preferred because it also carries its material code and
            // slot array. The plain stored string gets material 3 and no slots.
            DeviceInfo richImeiInfo = DeviceInfo.fromJson(AppPrefs.getRichImei());
            if (richImeiInfo != null) {
                content = richImeiInfo.content;
                material = richImeiInfo.material;
                meidArray = richImeiInfo.imeiMeidSlots;
            } else {
                content = AppPrefs.getAutoSaveImei();
                material = 3;
                meidArray = null;
            }
            if (LogUtils.isToastEnabled) {
                LogUtils.debug("devuser", "getIMEI2=: " + content);
            }
        }
        //如果发现所有存储位置都不可用，则统一使用deviceId
        if (TextUtils.isEmpty(content)) {
            content = getDeviceId();
            material = 4;
            meidArray = null;
            fromFileCache = false;
        }
        DeviceInfo deviceInfo = new DeviceInfo(content, fromFileCache, material, meidArray);
        if (ignoreCache) {
            DeviceInfo.setCached(deviceInfo);
        }
        // Only a fresh live read is persisted, in both the plain and the JSON form. Values that
        // came from storage or from the fallback id are never written back.
        if (material == 1 && !fromFileCache) {
            AppPrefs.setAutoSaveImei(content);
            AppPrefs.setRichImei(deviceInfo.toJson());
        }
        return deviceInfo;
    }

    /**
     * Value object for one resolution result. It is serialized with toJson and read back with
     * fromJson for storage in AppPrefs.
     */
    public static class DeviceInfo {
        public static DeviceInfo cached;
        public final String content;
        public final boolean fromFileCache;
        public final int material;
        public final String[] imeiMeidSlots = new String[4];

        public DeviceInfo(String content, boolean fromFileCache, int material, String[] imeiMeidSlots) {
            this.content = content;
            this.fromFileCache = fromFileCache;
            this.material = material;
            // Slots are copied only when exactly four are given. Otherwise all four stay null.
            if (imeiMeidSlots != null && imeiMeidSlots.length == this.imeiMeidSlots.length) {
                System.arraycopy(imeiMeidSlots, 0, this.imeiMeidSlots, 0, imeiMeidSlots.length);
            }
        }

        public static DeviceInfo setCached(DeviceInfo cached) {
            DeviceInfo.cached = cached;
            return cached;
        }

        public static DeviceInfo getCached() {
            return cached;
        }

        @Override
        public String toString() {
            return toJson();
        }

        /**
         * Empty or null slots become the text "null", and slots are joined with "@". For example,
         * {"861", null, null, "A1"} gives "861@null@null@A1". The array must not be empty, or the
         * trailing delete fails.
         */
        public static String joinSlots(String[] slots) {
            StringBuilder sb = new StringBuilder();
            for (String slot : slots) {
                if (TextUtils.isEmpty(slot)) slot = "null";
                sb.append(slot).append("@");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

        public static String[] splitSlots(String slots) {
            if (TextUtils.isEmpty(slots)) {
                return null;
            }
            // Placeholders come back as the literal text "null", not as null. A four-slot string
            // splits into four parts, so the constructor copies them.
            return slots.split("@");
        }

        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("content", content);
                json.put("fromFileCache", fromFileCache);
                json.put("material", material);
                json.put("materialDetail", joinSlots(imeiMeidSlots));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * content, fromFileCache and material are required; if any is missing, the exception is
         * logged and null is returned. A missing materialDetail gives "" and then null slots, so
         * all four slots stay null.
         */
        public static DeviceInfo fromJson(String jsonText) {
            if (TextUtils.isEmpty(jsonText)) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(jsonText);
                String content = json.getString("content");
                boolean fromFileCache = json.getBoolean("fromFileCache");
                int material = json.getInt("material");
                String[] slots = splitSlots(json.optString("materialDetail"));
                return new DeviceInfo(content, fromFileCache, material, slots);
            } catch (Exception e) {
                LogUtils.logException(e);
                return null;
            }
        }
    }
}
