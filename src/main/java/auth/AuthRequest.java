/*
 * Builds parameter maps for login requests. LoginRequest covers password and SMS logins, and
 * ThirdPartyRequest covers third-party logins through its WechatPlatform and QqPlatform variants.
 * Each instance captures the app version code and a seconds timestamp at construction and derives
 * signKey from them, so requests carry the time the object was made. buildRequestParams supplies
 * the shared fields, and LoginRequest adds its own fields plus an encrypted p2 payload.
 * ThirdPartyRequest instead reads the token, machine id and timestamp from stored settings and
 * encrypts its pk and params fields with RSA and AES.
 */
package auth;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.PlatformKey;
import com.zaltatro.common.player.kugouplayer.NativeParams;

import app.account.CommonSettingPrefs;
import app.crypto.AesCrypto;
import app.crypto.RsaCrypto;
import app.net.sign.SignBuilder;
import app.util.DeviceUtils;
import app.util.Md5Util;
import app.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AuthRequest
{
    /**
     * Holds the app version code from SystemUtils; the code stores no device type here.
     */
    public final int deviceType;
    public final long timestampSeconds;
    public final String signKey;

    public AuthRequest()
    {
        deviceType = SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
        // The hashed device id is computed, but its result is not stored.
        SystemUtils.getHashedDeviceId(KGCommonApplication.getContext());
        timestampSeconds = System.currentTimeMillis() / 1000L;
        Md5Util md5Util = new Md5Util();
        // signKey is the lowercase MD5 of the version, the encoded key, the version code and the
        // timestamp, joined as text. For example, version "10", channel "k", code 10 and time 1000
        // hash the string "10k101000".
        signKey = md5Util.md5(getAppVersion() + getAppChannel() + deviceType + timestampSeconds).toLowerCase();
    }

    /**
     * Shared fields for LoginRequest calls. clienttime_ms is the constructor's seconds value times
     * 1000, so 1234 becomes 1234000, and it always ends in 000. t1 and t2 come from the deprecated
     * getToken and getMachineId, which pass null settings.
     */
    public SignBuilder buildRequestParams() throws Exception {
        SignBuilder builder = SignBuilder.create();
        builder.addObjectParam("plat", Integer.valueOf(1));
        builder.addParam("dfid", "-");
        builder.addParam("dev", SystemUtils.getDeviceModel());
        builder.addObjectParam("clienttime_ms", Long.valueOf(getTimestampSeconds() * 1000L));
        builder.addParam("t1", getToken());
        builder.addParam("t2", getMachineId());
        builder.addParam("key", signKey);
        return builder;
    }

    /**
     * Unlike getToken and getMachineId, this reads the token, machine id and timestamp through
     * NativeParams using the CommonSettingPrefs instance. The timestamp arrives as a string, not
     * as a number.
     */
    public SignedParams buildSignedParams() throws Exception
    {
        SignedParams params;
        params = new SignedParams();
        CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
        params.token = NativeParams.getToken(prefs);
        params.machineId = NativeParams.getMachineIdCode(prefs);
        params.timestamp = NativeParams.getTimeStamp(prefs);
        return params;
    }

    public String getAppVersion() {
        return String.valueOf(DeviceUtils.getVersionCode());
    }

    public String getAppChannel() {
        return DeviceUtils.getEncodedKey();
    }

    public String getAppSecret() {
        return DeviceUtils.getPublicKey();
    }

    public long getTimestampSeconds() {
        return timestampSeconds;
    }

    @Deprecated
    public String getToken() throws Exception {
        return NativeParams.getToken(null);
    }

    @Deprecated
    public String getMachineId() throws Exception
    {
        return NativeParams.getMachineIdCode(null);
    }

    public static class LoginRequest extends AuthRequest {
        /**
         * The client time and the MD5 of the password go into one map and are sent only inside the
         * encrypted p2 field. username is added unencrypted beside the shared fields.
         * support_verify, support_multi and force_login are fixed at 1.
         */
        public Map<String, String> buildLoginParams(String username, String password) throws Exception {
            HashMap params = new HashMap();
            // The timestamp is stored as a Long, because the raw HashMap accepts values of any
            // type.
            params.put("clienttime_ms", getTimestampSeconds() * 1000L);

            Md5Util md5Util = new Md5Util();
            String hashedPassword = md5Util.md5(password);
            params.put("pwd", hashedPassword);

            SignBuilder builder = buildRequestParams();
            builder.addParam("username", username);
            String encryptedParam = NativeParams.getEncryptText(params);
            builder.addParam("p2", encryptedParam);
            builder.addObjectParam("support_verify", Integer.valueOf(1));
            builder.addObjectParam("support_multi", Integer.valueOf(1));
            builder.addObjectParam("force_login", Integer.valueOf(1));
            return builder.getParams();
        }

        /**
         * Same fields as buildLoginParams, plus verifykey and verifycode added unencrypted to the
         * outer parameters.
         */
        public Map<String, String> buildVerifyLoginParams(String username, String password, String verifyKey, String verifyCode) throws Exception {
            HashMap params = new HashMap();
            params.put("clienttime_ms", getTimestampSeconds() * 1000L);

            Md5Util md5Util = new Md5Util();
            String hashedPassword = md5Util.md5(password);
            params.put("pwd", hashedPassword);

            SignBuilder builder = buildRequestParams();
            builder.addParam("username", username);
            builder.addParam("verifykey", verifyKey);
            builder.addParam("verifycode", verifyCode);
            String encryptedParam = NativeParams.getEncryptText(params);
            builder.addParam("p2", encryptedParam);
            builder.addObjectParam("support_verify", Integer.valueOf(1));
            builder.addObjectParam("support_multi", Integer.valueOf(1));
            builder.addObjectParam("force_login", Integer.valueOf(1));
            return builder.getParams();
        }

        /**
         * mobile and userid enter the encrypted map only when they are non-null. mobile is also
         * added to the outer parameters without a check, so a null phone reaches addParam as null.
         * Unlike the password logins, support_verify is not set here.
         */
        public Map<String, String> buildSmsLoginParams(String phone, String code, Long userId) throws Exception {
            HashMap params = new HashMap();
            params.put("clienttime_ms", getTimestampSeconds() * 1000L);
            params.put("code", code);
            if (phone != null) {
                params.put("mobile", phone);
            }
            if (userId != null) {
                params.put("userid", userId);
            }
            SignBuilder builder = buildRequestParams();
            String encryptedParam = NativeParams.getEncryptText(params);
            builder.addParam("p2", encryptedParam);
            builder.addParam("mobile", phone);
            builder.addObjectParam("support_multi", Integer.valueOf(1));
            builder.addObjectParam("force_login", Integer.valueOf(1));
            return builder.getParams();
        }
    }

    /**
     * Partner id 36 with no m_account. buildThirdPartyParams sends "-" for openid and for
     * access_token when the request is this class.
     */
    public static class WechatPlatform extends ThirdPartyRequest
    {
        public WechatPlatform()
        {
            partnerId = 36;
            account = null;
            appId = PlatformKey.wechatAppId();
        }
    }

    /**
     * Partner id 1, with a fixed m_account string.
     */
    public static class QqPlatform extends ThirdPartyRequest
    {
        public QqPlatform()
        {
            partnerId = 1;
            account = "YOUR_QQ_M_ACCOUNT";
            appId = PlatformKey.qqAppId();
        }
    }

    public static class ThirdPartyRequest extends AuthRequest {
        public String account;
        public String appId;
        public int partnerId;

        public ThirdPartyRequest() {
        }

        /**
         * Timestamp, token and machine id come from buildSignedParams, so signKey and
         * timestampSeconds are not used here. clienttime is the stored millisecond string divided
         * by 1000, so "1234567" gives 1234. A null or non-numeric timestamp makes parseLong throw,
         * and the code falls back to the current time in seconds. pk holds clienttime_ms and key,
         * RSA-encrypted with getAppSecret. params holds third_code and access_token, AES-encrypted
         * with key itself.
         */
        public Map<String, String> buildThirdPartyParams(String openId, String accessToken, String key, String thirdCode)
                throws Exception {
            String timestamp;
            String token2;
            String machineId;
            AuthRequest.SignedParams signedParams = buildSignedParams();
            timestamp = signedParams.timestamp;
            token2 = signedParams.token;
            machineId = signedParams.machineId;

            int seconds;
            try {
                seconds = (int) (Long.parseLong(timestamp) / 1000L);
            } catch (Exception e) {
                seconds = (int) (System.currentTimeMillis() / 1000L);
            }

            SignBuilder builder = SignBuilder.create();
            builder.addObjectParam("plat", Integer.valueOf(1));
            builder.addParam("dfid", "-");
            builder.addParam("dev", SystemUtils.getDeviceModel());
            builder.addParam("t1", token2);
            builder.addParam("t2", machineId);
            builder.addObjectParam("clienttime", Integer.valueOf(seconds));
            builder.addParam("clienttime_ms", timestamp);
            builder.addParam("m_account", account);
            builder.addObjectParam("partnerid", Integer.valueOf(partnerId));
            builder.addParam("third_appid", appId);

            JSONObject pkJson = new JSONObject();
            pkJson.put("clienttime_ms", timestamp);
            pkJson.put("key", key);

            JSONObject paramJson = new JSONObject();
            paramJson.put("third_code", thirdCode);
            if (this instanceof WechatPlatform) {
                paramJson.put("access_token", "-");
                builder.addParam("openid", "-");
            } else {
                paramJson.put("access_token", accessToken);
                builder.addParam("openid", openId);
            }

            String pkParam = RsaCrypto.encrypt(pkJson.toString(), getAppSecret());
            builder.addParam("pk", pkParam);
            String paramValue = AesCrypto.encryptWithKey(paramJson.toString(), key);
            builder.addParam("params", paramValue);
            return builder.getParams();
        }
    }

    public static class SignedParams {
        public String token;
        public String timestamp;
        public String machineId;
    }
}
