/*
 * Base for the chat message types. execute reads only msgtype into the inherited taskId, and
 * subclasses override it to read their own keys.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import app.task.TextTask;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessage extends TextTask {
    public BaseMessage() {
    }

    @Override
    public void execute(String message) {
        // Empty input leaves taskId as it was. A missing msgtype key sets it to -1.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /** The message's msgtype, which toJson writes from taskId. */
    public void setMsgType(int msgType) {
        this.taskId = msgType;
    }

    public BaseMessage(String cmdBody) {
        super(cmdBody);
    }
}
