/*
 * Handles a follow message by reading its JSON. Of its keys, only msgtype is kept, as taskId.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowMessage extends BaseMessage {

    public FollowMessage(String cmdBody) {
        super(cmdBody);
    }

    @Override
    public void execute(String message) {

        // Empty input keeps taskId unchanged. Malformed JSON is printed and also leaves it
        // unchanged.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);
            taskId = jsonObject.optInt("msgtype", -1);
            long ownerId = jsonObject.optLong("ownerId");
            boolean folloWed = jsonObject.optBoolean("is_followed",false);
            String imgUrl = jsonObject.optString("img_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
