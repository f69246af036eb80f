/*
 * Handles a kick message. execute keeps msgtype as taskId, plus the type code and the evictor and
 * evictee user ids, read as longs.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KickMessage extends BaseMessage {
    public int type;
    public long evictor;
    public long evictee;
    public KickMessage(String cmdBody) {
        super(cmdBody);
    }

    public long getEvictee() {
        return evictee;
    }

    public long getEvictor() {
        return evictor;
    }

    public int getType() {
        return type;
    }

    @Override
    public void execute(String message) {

        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Empty input returns early and malformed JSON is logged, and either way the fields keep
        // their earlier values. Missing keys give 0.
        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            long kickedId = e.optLong("userid");
            type = e.optInt("type");
            evictor = e.optLong("evictor");
            evictee = e.optLong("evictee");
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }
}
