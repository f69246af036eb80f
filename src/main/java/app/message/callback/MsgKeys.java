package app.message.callback;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgKeys {
    public static final String[] systemPrefixes = {"system", "gfmsys", "fxassi", "kassi", "game", "kulivenewfollow", "fxvideo_operation", "mchat:"};
    public static String gfmPrefix = "gfm";
    public static final String[] fxTags = new String[]{"fxassi", "fxfollow", "fxwaken", "xyffollow", "kulivenewfollow", "fxeventnotify", "fxdailytasklucky", "fxvideo", "fxvideo_operation", "fx_song_coupon", "fx_coupon"};
    public static final String[] ktvTags = new String[]{"kassi", "kgift", "krank", "k_", "k_review", "k_for", "k_star", "kphone", "kcompetition", "kjudgeinfo", "k_general", "ktveventnotify", "kliveroom", "k_room", "ktvfriendfeed", "rl_new_opus", "ktvsystem", "lx_kgift", "lx_comments", "lx_star", "lx_listen_opus", "lx_ktvnewopus"};

    static {
        new HashSet<>();
    }

    /**
     * Orders the two ids so the smaller comes first. For example, chatKey(9, 4) and chatKey(4, 9)
     * both give "chat:4_9", so both sides of a chat share one key.
     */
    public static String chatKey(long j, long j2) {
        if (j > j2) {
            return "chat:" + j2 + "_" + j;
        }
        return "chat:" + j + "_" + j2;
    }

    public static String gfmNotifyKey(int i) {
        return "gfm_notify:" + i;
    }

    public static String gfmKey(int i) {
        return gfmPrefix + ":" + i;
    }

    /**
     * Matches by prefix, so "gameX" also counts, and so does every "mchat:" key from chatKeyByType
     * type 1. A null key gives false.
     */
    public static boolean isSystemKey(String str) {
        if (str != null) {
            for (String str2 : systemPrefixes) {
                if (str2.equals(str) || (str != null && str.startsWith(str2))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact match only, unlike isSystemKey. The entry "k_" matches only the literal "k_", not
     * "k_room".
     */
    public static boolean isKtvKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (String str2 : ktvTags) {
            if (str2.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "jump" field holds JSON text, which is parsed a second time. Any JSONException,
     * including a missing "type", gives false.
     */
    public static boolean isJumpMessage(String str) {
        try {
            String optString = new JSONObject(str).optString("jump");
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
     * Types 1 and 2 key on j2 alone. Every other type builds the same ordered key as chatKey.
     */
    public static String chatKeyByType(long j, long j2, int i) {
        if (i == 1) {
            return "mchat:" + j2;
        } else if (i == 2) {
            return "singer:" + j2;
        } else if (j > j2) {
            return "chat:" + j2 + "_" + j;
        } else {
            return "chat:" + j + "_" + j2;
        }
    }

    public static boolean isFxKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (String str2 : fxTags) {
            if (str2.equals(str)) {
                return true;
            }
        }
        return false;
    }
}
