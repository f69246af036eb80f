/*
 * Handles a song state message. execute keeps msgtype as taskId and the state code, which is 0
 * when absent. Empty or malformed input is logged and leaves both unchanged.
 */
package f.j.a.f.r.message;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SongMessage extends BaseMessage {
    public int state;
    public int getState() {
        return state;
    }

    public SongMessage(String cmdBody) {
        super(cmdBody);
    }

    @Override
    public void execute(String message) {
        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            long toUserId = e.optLong("userid");
            int groupId = e.optInt("groupid");
            String songId = e.optString("songid");
            String songName = e.optString("filename", "");
            int adminId = e.optInt("adminid", 0);
            int userId = e.optInt("contri_id");
            this.state = e.optInt("state");

        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

    }
}
