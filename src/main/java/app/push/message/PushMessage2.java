/*
 * Reads a push JSON string into a message id and a detail object holding type, push id, alert text
 * and raw msg_data. Several fields are read and their values dropped. On success the detail is
 * non-null even when the message object is absent; its fields then keep Java defaults, so msgType
 * is 0, not -1.
 */
package app.push.message;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析推送消息，解析失败时返回 null
 */
public class PushMessage2 {

    public String msgId;

    public PushMessageDetail detail;

    public static PushMessage2 parse(String payload) {
        try {
            PushMessage2 msg = new PushMessage2();
            JSONObject main = new JSONObject(payload);
            msg.msgId = main.optString("msgid");//msgId
            // These reads keep nothing; msgid is the only top-level value stored.
            main.optLong("uid");//uid
            main.optLong("addtime");//addtime
            main.optInt("appid", 0);
            main.optString("tag");
            msg.detail = new PushMessageDetail();
            JSONObject msgObj = main.optJSONObject("message");
            if (msgObj != null) {
                msgObj.optInt("priority");
                msgObj.optString("title");
                // -1 marks a present message object that has no msg_type.
                msg.detail.msgType = msgObj.optInt("msg_type", -1);
                msg.detail.pushId = msgObj.optInt("pushid");
                msg.detail.alert = msgObj.optString("alert");
                // Stays null when msg_data is missing.
                msg.detail.msgData = msgObj.optString("msg_data", null);
                msgObj.optInt("expire");
                msgObj.optInt("badge");
                msgObj.optString("icon");
            }
            return msg;
        } catch (JSONException e) {
            // A malformed string is reported twice, to stderr and through LogUtils.
            e.printStackTrace();
            LogUtils.handleException(e);
        }
        return null;
    }

    public static class PushMessageDetail {
        public int msgType;
        public int pushId;
        public String alert;
        public String msgData;
    }
}
