/*
 * Builds and classifies the string keys that name message conversations. Chat keys join two ids
 * smallest first, so both sides of a chat share one key, and group keys put a prefix before the
 * group id. The other methods test a key against fixed prefix or tag arrays. isJumpMessage
 * inspects a JSON payload's nested jump type.
 */
package app.message.callback;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgKeys {
    /**
     * Matched by prefix in isSystemKey, so any key that starts with one of these counts as system,
     * for example "mchat:42" from chatKeyByType type 1.
     */
    public static final String[] systemPrefixes = {"system", "gfmsys", "fxassi", "kassi", "game", "kulivenewfollow", "fxvideo_operation", "mchat:"};
    /**
     * Not final, so gfmKey output follows any reassignment of this prefix.
     */
    public static String gfmPrefix = "gfm";
    public static final String[] fxTags = new String[]{"fxassi", "fxfollow", "fxwaken", "xyffollow", "kulivenewfollow", "fxeventnotify", "fxdailytasklucky", "fxvideo", "fxvideo_operation", "fx_song_coupon", "fx_coupon"};
    public static final String[] ktvTags = new String[]{"kassi", "kgift", "krank", "k_", "k_review", "k_for", "k_star", "kphone", "kcompetition", "kjudgeinfo", "k_general", "ktveventnotify", "kliveroom", "k_room", "ktvfriendfeed", "rl_new_opus", "ktvsystem", "lx_kgift", "lx_comments", "lx_star", "lx_listen_opus", "lx_ktvnewopus"};

    static {
        new HashSet<>();
    }

    /**
     * Ordering the ids makes the key symmetric: chatKey(7, 3) and chatKey(3, 7) both give
     * "chat:3_7".
     */
    public static String chatKey(long userId, long targetId) {
        if (userId > targetId) {
            return "chat:" + targetId + "_" + userId;
        }
        return "chat:" + userId + "_" + targetId;
    }

    public static String gfmNotifyKey(int i) {
        return "gfm_notify:" + i;
    }

    public static String gfmKey(int groupId) {
        return gfmPrefix + ":" + groupId;
    }

    public static boolean isSystemKey(String key) {
        if (key != null) {
            for (String prefix : systemPrefixes) {
                if (prefix.equals(key) || (key != null && key.startsWith(prefix))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact match only, unlike isSystemKey: "k_x" is not a KTV key even though "k_" is listed.
     */
    public static boolean isKtvKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (String tag : ktvTags) {
            if (tag.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when message parses as JSON whose jump field's text is itself a JSON object with
     * an int type of 3 or 18. A parse failure or a missing type throws JSONException and gives
     * false.
     */
    public static boolean isJumpMessage(String message) {
        try {
            String optString = new JSONObject(message).optString("jump");
            if (TextUtils.isEmpty(optString)) {
                return false;
            }
            return isSpecialType(new JSONObject(optString).getInt("type"));
        } catch (JSONException unused) {
            return false;
        }
    }

    public static boolean isSpecialType(int i) {
        return i == 3 || i == 18;
    }

    /**
     * Types 1 and 2 key on targetId alone. Every other type builds the same ordered key as chatKey.
     */
    public static String chatKeyByType(long userId, long targetId, int type) {
        if (type == 1) {
            return "mchat:" + targetId;
        } else if (type == 2) {
            return "singer:" + targetId;
        } else if (userId > targetId) {
            return "chat:" + targetId + "_" + userId;
        } else {
            return "chat:" + userId + "_" + targetId;
        }
    }

    /**
     * Same exact-match rule as isKtvKey, checked against fxTags.
     */
    public static boolean isFxKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (String tag : fxTags) {
            if (tag.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
