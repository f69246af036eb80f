/*
 * Handles a join-room message by storing msgtype as taskId. Empty input returns early and
 * malformed JSON is printed; both leave taskId unchanged.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinRoomMessage extends BaseMessage {
    public JoinRoomMessage(String cmdBody) {
        super(cmdBody);
    }

    @Override
    public void execute(String message) {

        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);
            taskId = jsonObject.optInt("msgtype", -1);
            int joinType = jsonObject.optInt("joinType");
            String namePlate = jsonObject.optString("namePlate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
