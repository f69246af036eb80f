package network.client;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import app.config.MainConfigManager;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads address lists from the app's config and signs request parameters.
 * A config value holds one address or several: a JSON array (["https://a", "https://b"]) or a
 * list separated by ';' or ','. When the key has no value, the default stands alone.
 */
public class StringArrayConfig {

    public static String[] getStringArray(ConfigKey key, String defaultValue) {
        String value = null;
        if (key != null) {
            try {
                value = MainConfigManager.getInstance().getString(key);
            } catch (RuntimeException e) {
                value = null;
            }
        }
        String[] result = split(value);
        if (result.length == 0) {
            result = split(defaultValue);
        }
        return result;
    }

    public static String[] getUrls(ConfigKey key, String defaultUrl) {
        return getStringArray(key, defaultUrl);
    }

    public static String[] getMultiUrl(ConfigKey key, String defaultUrl) {
        return getStringArray(key, defaultUrl);
    }

    public static String[] resolve(ConfigKey key, String defaultUrl) {
        return getStringArray(key, defaultUrl);
    }

    public static String[] resolveUrls(ConfigKey key, String defaultUrl) {
        return getStringArray(key, defaultUrl);
    }

    public static String[] getValue(ConfigKey key, String defaultUrl) {
        return getStringArray(key, defaultUrl);
    }

    public static String[] get(ConfigKey key, String defaultUrl) {
        return getStringArray(key, defaultUrl);
    }

    static String[] split(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return new String[0];
        }
        String text = value.trim();
        List<String> items = new ArrayList<>();
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    String item = array.optString(i, "").trim();
                    if (!item.isEmpty()) {
                        items.add(item);
                    }
                }
                return items.toArray(new String[0]);
            } catch (org.json.JSONException e) {
                // not a JSON array: read it as a separated list
            }
        }
        for (String item : text.split("[;,]")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                items.add(trimmed);
            }
        }
        return items.toArray(new String[0]);
    }

    /**
     * The signature of a request: MD5 (lower-case hex) of key + the parameters sorted by name and
     * joined as name=value with no separator + the body + key. A null body counts as empty.
     */
    public static String sign(String key, Map<String, ?> params, String body) {
        String salt = key == null ? "" : key;
        return md5(salt + join(params) + (body == null ? "" : body) + salt);
    }

    /** The signature of a form without body, with the given key. */
    public static String sign(Map<String, ?> params, String key) {
        return sign(key, params, null);
    }

    /**
     * Parameters sorted by name, joined as name=value with no separator; empty names are left
     * out and a null value counts as empty.
     */
    static String join(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (TextUtils.isEmpty(k)) {
                continue;
            }
            Object v = params.get(k);
            sb.append(k).append('=').append(v == null ? "" : v);
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
