package network.client;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import app.account.CommonSettingPrefs;
import app.env.CommonEnvManager;
import app.util.DeviceUtils;
import app.util.SystemUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Builds the parameters of a signed request to the app's servers: the caller's own parameters,
 * the common ones (appid, clientver, mid, uuid, dfid, clienttime) and a signature over all of
 * them plus the request body (StringArrayConfig.sign, with the app key unless another is set).
 * The token and the user id go in only when asked for.
 */
public class RequestParams {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, String> params = new LinkedHashMap<>();

    private String body;

    private String signKey;

    public static RequestParams create() {
        return new RequestParams();
    }

    public static RequestParams getInstance() {
        return new RequestParams();
    }

    public static RequestParams getGenerator() {
        return new RequestParams();
    }

    // ---- the caller's parameters

    /** A null value is sent as an empty one. */
    public RequestParams put(String key, Object value) {
        if (key != null) {
            params.put(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public RequestParams remove(String key) {
        params.remove(key);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Sets or, with null, drops the answer format the server is asked for. */
    public RequestParams setFormat(String format) {
        if (format == null) {
            params.remove("format");
        } else {
            params.put("format", format);
        }
        return this;
    }

    public RequestParams putPlatform(String key) {
        params.put(key, "android");
        return this;
    }

    // ---- named values: the user id, the token and the common parameters

    /**
     * Puts the value that the app keeps under this name: "userid"/"user_id"/"uid" the signed-in
     * user's id (0 when signed out), "token" the session token, or one of the common parameters.
     */
    public RequestParams addField(String name) {
        if (TextUtils.isEmpty(name)) {
            return this;
        }
        switch (name) {
            case "userid":
            case "user_id":
            case "uid":
                params.put(name, String.valueOf(CommonEnvManager.getUserId()));
                break;
            case "token":
                String token = CommonEnvManager.getToken();
                params.put(name, token == null ? "" : token);
                break;
            default:
                String common = commonValue(name);
                if (common != null) {
                    params.put(name, common);
                }
                break;
        }
        return this;
    }

    public RequestParams addKey(String name) {
        return addField(name);
    }

    public RequestParams include(String name) {
        return addField(name);
    }

    public RequestParams putUserId(String key) {
        params.put(key, String.valueOf(CommonEnvManager.getUserId()));
        return this;
    }

    public RequestParams putToken() {
        return addField("token");
    }

    public RequestParams putTokenWithKey(String key) {
        String token = CommonEnvManager.getToken();
        params.put(key, token == null ? "" : token);
        return this;
    }

    /** Adds the common parameters; values already put stay. */
    public RequestParams addCommonParams() {
        for (Map.Entry<String, String> entry : commonParams().entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public RequestParams putCommonParams() {
        return addCommonParams();
    }

    public RequestParams putCommon() {
        return addCommonParams();
    }

    public RequestParams addDefaults() {
        return addCommonParams();
    }

    public RequestParams init() {
        return addCommonParams();
    }

    public RequestParams prepare() {
        return addCommonParams();
    }

    // ---- the body that the signature covers

    public RequestParams setBody(String body) {
        this.body = body;
        return this;
    }

    public RequestParams withBody(String body) {
        return setBody(body);
    }

    public RequestParams setRawBody(String body) {
        return setBody(body);
    }

    /** Takes the text of a body that is sent as it is. */
    public RequestParams setBody(RequestBody requestBody) {
        this.body = bodyText(requestBody);
        return this;
    }

    /** The caller's parameters as a JSON body; the signature then covers that text. */
    public RequestBody toRequestBody() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        String text = json.toString();
        this.body = text;
        return RequestBody.create(JSON, text);
    }

    public RequestBody buildBody() {
        return toRequestBody();
    }

    // ---- signing

    /** Sets the key for the signature; null or empty keeps the app key. */
    public RequestParams setSignKey(String key) {
        this.signKey = key;
        return this;
    }

    public RequestParams putKey(String key) {
        return setSignKey(key);
    }

    /** Signs what was put so far with this key (null or empty: the app key). */
    public RequestParams sign(String key) {
        setSignKey(key);
        params.remove("signature");
        params.put("signature", StringArrayConfig.sign(effectiveKey(), params, body));
        return this;
    }

    public RequestParams appendSignature(String key) {
        return sign(key);
    }

    // ---- the finished query

    /** The common parameters, the caller's and the signature over them and the body. */
    public Map<String, String> toMap() {
        addCommonParams();
        sign(signKey);
        return new HashMap<>(params);
    }

    public Map<String, String> toQueryMap() {
        return toMap();
    }

    public Map<String, String> buildQueryMap() {
        return toMap();
    }

    public Map<String, String> build() {
        return toMap();
    }

    public Map<String, String> toMapParams() {
        return toMap();
    }

    // ---- the same for maps built elsewhere

    /** Adds the common parameters and the signature over the map and the body. */
    public static void signParams(Map<String, Object> map, String body) {
        for (Map.Entry<String, String> entry : commonParams().entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        map.remove("signature");
        map.put("signature", StringArrayConfig.sign(DeviceUtils.getEncodedKey(), map, body));
    }

    public static void addCommonParams(Map<String, Object> map, String body) {
        signParams(map, body);
    }

    public static void appendCommonParams(Map<String, Object> map, String body) {
        signParams(map, body);
    }

    public static void signStringParams(Map<String, String> map, String body) {
        for (Map.Entry<String, String> entry : commonParams().entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        map.remove("signature");
        map.put("signature", StringArrayConfig.sign(DeviceUtils.getEncodedKey(), map, body));
    }

    /** name=value pairs sorted by name with no separator, as the signature reads them. */
    public static String joinParams(Map<String, ?> map) {
        return StringArrayConfig.join(map);
    }

    /** MD5 of the text between the app key on both ends. */
    public static String digest(String text) {
        String key = DeviceUtils.getEncodedKey();
        if (key == null) {
            key = "";
        }
        return StringArrayConfig.md5(key + text + key);
    }

    // ---- helpers

    private String effectiveKey() {
        return TextUtils.isEmpty(signKey) ? DeviceUtils.getEncodedKey() : signKey;
    }

    private static Map<String, String> commonParams() {
        Map<String, String> common = new LinkedHashMap<>();
        Context context = KGCommonApplication.getContext();
        CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
        common.put("dfid", nonNull(prefs.getDeviceFingerId()));
        common.put("appid", String.valueOf(DeviceUtils.getVersionCode()));
        common.put("mid", nonNull(SystemUtils.getHashedDeviceId(context)));
        common.put("uuid", nonNull(prefs.getAndroidIdValue()));
        common.put("clientver", String.valueOf(SystemUtils.getAppVersionCode(context)));
        common.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        return common;
    }

    private static String commonValue(String name) {
        return commonParams().get(name);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String bodyText(RequestBody requestBody) {
        if (requestBody == null) {
            return null;
        }
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            return buffer.readString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
