package app.push.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zaltatro.sdk.external.base.push.service.KGPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns what each push channel delivers (a MiPush message, a click intent of Huawei or OPPO, Vivo's parameters, a
 * WebSocket json) into one KGPushMessage. Every named value also goes into the message's extra, where the
 * handlers look up their fields (such as "sdk_exceeded").
 */
public class PushMessageParser {

    public static KGPushMessage parseXiaomi(MiPushMessage miPushMessage) {
        KGPushMessage message = new KGPushMessage();
        message.setMessageId(miPushMessage.getMessageId());
        message.setMessageType(miPushMessage.getMessageType());
        message.setContent(miPushMessage.getContent());
        message.setTitle(miPushMessage.getTitle());
        message.setDescription(miPushMessage.getDescription());
        message.setPassThrough(miPushMessage.getPassThrough());
        message.setNotifyId(miPushMessage.getNotifyId());
        if (miPushMessage.getExtra() != null) {
            message.setExtra(miPushMessage.getExtra());
        }
        return message;
    }

    /** A click on a Huawei notification: the intent's extras and the query of its data uri. */
    public static KGPushMessage parseHuawei(Intent intent) {
        return fromMap(intentValues(intent));
    }

    public static KGPushMessage parseOppo(Intent intent) {
        return fromMap(intentValues(intent));
    }

    public static KGPushMessage parseVivo(Map<String, String> params) {
        Map<String, String> values = new HashMap<String, String>();
        if (params != null) {
            values.putAll(params);
            String data = params.get("data");
            if (!TextUtils.isEmpty(data)) {
                values.putAll(jsonValues(data));
                if (!values.containsKey("content")) {
                    values.put("content", data);
                }
            }
        }
        return fromMap(values);
    }

    public static KGPushMessage parseWebsocket(String json) {
        Map<String, String> values = jsonValues(json);
        KGPushMessage message = fromMap(values);
        if (TextUtils.isEmpty(message.getContent())) {
            message.setContent(json);
        }
        return message;
    }

    private static Map<String, String> intentValues(Intent intent) {
        Map<String, String> values = new HashMap<String, String>();
        if (intent == null) {
            return values;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    values.put(key, String.valueOf(value));
                }
            }
        }
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            for (String key : data.getQueryParameterNames()) {
                String value = data.getQueryParameter(key);
                if (value != null) {
                    values.put(key, value);
                }
            }
        }
        return values;
    }

    /** The json's values by name; a nested "extra" object adds its own. Text that is no json gives none. */
    private static Map<String, String> jsonValues(String json) {
        Map<String, String> values = new HashMap<String, String>();
        if (TextUtils.isEmpty(json)) {
            return values;
        }
        try {
            JSONObject object = new JSONObject(json);
            putAll(object, values);
            JSONObject extra = object.optJSONObject("extra");
            if (extra != null) {
                putAll(extra, values);
            }
        } catch (Exception ignored) {
        }
        return values;
    }

    private static void putAll(JSONObject object, Map<String, String> values) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value != null && !(value instanceof JSONObject)) {
                values.put(key, String.valueOf(value));
            }
        }
    }

    private static KGPushMessage fromMap(Map<String, String> values) {
        KGPushMessage message = new KGPushMessage();
        message.setExtra(values);
        message.setContent(values.get("content"));
        message.setTitle(values.get("title"));
        message.setDescription(values.get("description"));
        String id = values.containsKey("msgid") ? values.get("msgid") : values.get("messageId");
        message.setMessageId(id);
        return message;
    }
}
