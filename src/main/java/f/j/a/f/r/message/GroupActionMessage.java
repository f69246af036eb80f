/*
 * Handles a group action message. execute keeps msgtype as taskId and keeps the action code, which
 * getAction exposes.
 */
package f.j.a.f.r.message;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupActionMessage extends BaseMessage {

    public int action;

    public GroupActionMessage(String cmdBody) {
        super(cmdBody);
    }

    public int getAction() {
        return action;
    }

    @Override
    public void execute(String message) {
        // There is no empty check: empty input fails to parse and is logged, and taskId and action
        // keep their values. A missing action key gives 0.
        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);

            String groupId = e.optString("groupid");
            long toUserId = e.optLong("userid");
            action = e.optInt("action");
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }
}
