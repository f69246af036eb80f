/*
 * Holds the push messages for one user id plus a fromType marker, and can build itself from JSON
 * through fromJson.
 */
package app.push.tag;

import com.zaltatro.sdk.push.websocket.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessage {

    public int fromType;
    public long uid;
    public List<PushMessage> messages;

    public UserMessage(long uid, List<PushMessage> messages) {
        this.uid = uid;
        this.messages = messages;
    }

    public int getFromType() {
        return fromType;
    }

    public List<PushMessage> getMessages() {
        return messages;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "UserMessage{" +
                "fromType=" + fromType +
                ", uid=" + uid +
                ", messages=" + messages +
                '}';
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * A missing uid gives -1 and a missing 'messages' array gives an empty list. Entries that are
     * not objects are skipped. Each object's 'md', 'm' and 'id' strings, empty by default, go to
     * PushMessage in that order. fromType is not read from the JSON and stays 0.
     */
    public static UserMessage fromJson(JSONObject json) {
        long uid = json.optLong("uid", -1);

        List<PushMessage> messages = new ArrayList<PushMessage>();
        JSONArray array = json.optJSONArray("messages");
        if(array != null) {
            for(int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if(obj != null) {
                    String id = obj.optString("id", "");
                    String md = obj.optString("md", "");
                    String data = obj.optString("m", "");

                    messages.add(new PushMessage(md, data, id));
                }
            }
        }

        return new UserMessage(uid, messages);
    }


}
