/*
 * Adds common device and client parameters plus a signature to request parameter maps, and
 * serializes maps into form bodies and query strings. addSignedParams does the core work: it adds
 * the fixed fields, signs the joined parameters together with an optional body string, then
 * URL-encodes every value in place. buildSignedParams serializes the caller's map as a form body
 * first. The caller's values are therefore covered by the signature through the body, while the
 * returned map holds only the common fields.
 */
package net.ralrero;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import network.client.RequestParams;
import app.account.CommonSettingPrefs;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

import org.apache.http.entity.StringEntity;

public class RequestParamUtils {

    public static Map<String, Object> addCommonParams(Map<String, Object> params) {
        // No body is signed here; the caller's map itself gains the fields and is returned.
        addSignedParams(params, null);
        return params;
    }

    public static Map<String, Object> buildSignedParams(Map<String, Object> params) {
        // The caller's map is only read: its contents are signed as body text and do not appear in
        // the result.
        Map<String, Object> signedParams = new HashMap();
        addBodyParams(signedParams, params);
        return signedParams;
    }

    public static Hashtable<String, Object> buildSignedHashtable(Map<String, Object> map) {
        // After signing, every value is an encoded string and none is null, so the Hashtable copy
        // does not hit its rejection of null values.
        return new Hashtable<String, Object>(buildSignedParams(map));
    }

    /**
     * 对参数进行编码
     *
     * @param params
     */
    public static void urlEncodeValues(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                value = "";
            }
            // Null becomes an empty string, and each value is replaced by its encoded form, so
            // calling this twice encodes twice.
            entry.setValue(urlEncode(value.toString()));
        }
    }

    public static RequestBody toFormBody(Map<String, Object> params) {
        List<String> keys = new ArrayList(params.keySet());
        // Keys are sorted so equal maps give the same body text; a null value is added as the text
        // null.
        Collections.sort(keys);

        FormBody.Builder builder = new FormBody.Builder();
        for (String key : keys) {
            builder.add(key, params.get(key) + "");
        }

        return builder.build();
    }

    public static Map<String, Object> addBodyParams(Map<String, Object> params, Map<String, Object> bodyParams) {
        RequestBody multipartBody = toFormBody(bodyParams);

        String bodyStr;
        if (multipartBody != null) {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            BufferedSink sink = Okio.buffer(Okio.sink(bao));
            try {
                multipartBody.writeTo(sink);
                sink.flush();
                bodyStr = bao.toString();
            } catch (IOException e) {
                e.printStackTrace();
                bodyStr = "";
            } finally {
                FileUtils.closeQuietly(sink);
                FileUtils.closeQuietly(bao);
            }
        } else {
            bodyStr = "";
        }

        return addSignedParams(params, bodyStr);
    }

    public static StringEntity toStringEntity(Hashtable<String, Object> params) {
        StringEntity entity = null;
        // A null or empty map yields null instead of an entity.
        if (params != null && params.size() != 0) {
            try {
                entity = new StringEntity(buildQueryString(params));
                entity.setContentType("application/x-www-form-urlencoded");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    public static final String buildQueryString(Hashtable<String, Object> params) {
        ArrayList<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder query = new StringBuilder();

        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            Object tmpvalue = (params.get(key) == null) ? "" : params.get(key);
            query.append(urlEncode(key)).append('=').append(urlEncode(tmpvalue.toString()));
            // The separator goes only between pairs, so {b: x y, a: 1} gives a=1&b=x%20y.
            if (i != keys.size() - 1) {
                query.append('&');
            }
        }

        return query.toString();
    }

    public static String urlEncode(String source) {
        String result = "";
        if (TextUtils.isEmpty(source))
            return "";
        try {
            // URLEncoder turns spaces into +, which is rewritten to %20. A literal + was already
            // encoded as %2B, so only spaces change: a b becomes a%20b.
            result = URLEncoder.encode(source, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Map<String, Object> addSignedParams(Map<String, Object> params, String bodyStr) {
        // A null body is signed as an empty one.
        if (bodyStr == null) {
            bodyStr = "";
        }

        if (LogUtils.isVerbose()) {
            LogUtils.debug("torahlogh", "configCommonUrlPara --- bodyStr:" + bodyStr);
        }

        final Context context = KGCommonApplication.getContext();
        // dfid
        final String dfid = CommonSettingPrefs.getInstance().getDeviceFingerId();
        params.put("dfid", dfid);
        params.put("appid", Long.toString(DeviceUtils.getVersionCode()));
        params.put("mid", SystemUtils.getHashedDeviceId(context));
        params.put("uuid",
                CommonSettingPrefs.getInstance().getAndroidIdValue());
        // clientver
        params.put("clientver", String.valueOf(SystemUtils.getAppVersionCode(context)));
        // clienttime
        params.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature is computed from the joined values while they are still unencoded, so
        // encoding must come after it, and any field added to the map later is not signed.
        String strParams = RequestParams.joinParams(params);
        // 将请求 params map 拼接成 String，再拼接上 bodyStr，计算签名
        String signature = RequestParams.digest(strParams + bodyStr);
        // 将签名设置到 signature
        params.put("signature", signature);
        // 对参数值进行编码
        urlEncodeValues(params);
        return params;
    }
}
