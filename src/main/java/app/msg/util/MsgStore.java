/*
 * Keeps message ids in the "msg_offline_del" SharedPreferences file under keys made of a user id
 * joined with a tag. saveOfflineMsg appends an id to a comma-separated string that getMsgIds reads
 * back. loadCachedMsgs instead reads a JSON array under the user's "online" or "offline" key, and
 * parseMsgList turns it into entities holding only tag and msgid, which findMsgId searches by tag.
 */
package app.msg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgStore {

    public static String prefName = "msg_offline_del";

    /**
     * 保存本地离线消息id
     */
    public static void saveOfflineMsg(long userId, MsgEntity msg) {
        // A user id of 0 or a null message is ignored.
        if (userId == 0 || msg == null) return;

        String msgIds = getMsgIds(userId, msg.tag);
        // E.g. stored "11,12" plus msgId 13 gives "11,12,13"; repeated ids are not filtered. The
        // key joins id and tag, so 42 and "star" give "42star".
        msgIds = TextUtils.isEmpty(msgIds) ? (msg.msgId + "") : (msgIds + "," + msg.msgId);
        Context context = KGCommonApplication.getContext();
        SharedPreferences tableFinch = context.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = tableFinch.edit();
        editor.putString(userId + msg.tag, msgIds);
        editor.apply();
    }

    /**
     * 获取缓存的消息ids
     */
    public static String getMsgIds(long userId, String msgTag) {
        // Null for user 0 or an empty tag, but "" when nothing is stored.
        if (userId == 0 || TextUtils.isEmpty(msgTag)) return null;

        Context context = KGCommonApplication.getContext();
        SharedPreferences tableFinch = context.getSharedPreferences(prefName, 0);
        String saasId = tableFinch.getString(userId + msgTag, "");
        return saasId;
    }


    /**
     * 获取缓存的消息
     */
    public static ArrayList<MsgEntity> loadCachedMsgs(long userId, boolean isOffline) {
        if (userId == 0) return null;

        Context context = KGCommonApplication.getContext();
        // Opened with MODE_MULTI_PROCESS, unlike the mode 0 used by the other methods.
        SharedPreferences table = context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        String msgId;
        if (isOffline) {
            msgId = table.getString(userId + "offline", "");
        } else {
            msgId = table.getString(userId + "online", "");
        }
        // Null only for user 0; an empty list when nothing is stored.
        return parseMsgList(msgId);
    }

    public static long findMsgId(String msgTag, long userId) {

        if (TextUtils.isEmpty(msgTag)) {
            return -1;
        }
        // The "musichubmsg" tag is always reported as absent with -1.
        if ("musichubmsg".equals(msgTag)) {
            return -1;
        }
        if (userId == 0) {
            return -1;
        }
        ArrayList<MsgEntity> msgList = loadCachedMsgs(userId, false);
        if (msgList == null || msgList.size() <= 0) {
            return -1;
        }
        // The first entity whose tag matches wins.
        for (int i = 0; i < msgList.size(); i++) {
            if (msgTag.equals(msgList.get(i).tag)) {
                return msgList.get(i).msgId;
            }
        }
        return -1;
    }

    /**
     * 解析消息列表
     */
    public static ArrayList<MsgEntity> parseMsgList(String msgIds) {
        // A malformed element stops parsing but keeps the entities read before it; missing fields
        // default to "" and 0.
        ArrayList<MsgEntity> mList = new ArrayList<MsgEntity>();
        if (!TextUtils.isEmpty(msgIds)) {
            try {
                JSONArray msgArray = new JSONArray(msgIds);
                for (int i = 0; i < msgArray.length(); i++) {
                    MsgEntity entity = new MsgEntity();
                    JSONObject object = msgArray.getJSONObject(i);
                    entity.tag = object.optString("tag");
                    entity.msgId = object.optLong("msgid");
                    mList.add(entity);
                }
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
        }
        return mList;

    }

}
