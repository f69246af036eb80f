/*
 * Holds a notice. execute reads msgtype, content, title and msgid from JSON, while visibility and
 * priority change only through their setters. isSpecialType compares taskId against one fixed
 * value.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessage extends BaseMessage {

    public long msgId;
    public String content;
    public String title;
    public boolean visible;
    public int priority;

    public NoticeMessage(String cmdBody) {
        super(cmdBody);
    }

    public String getContent() {
        return content;
    }

    public int getPriority() {
        return priority;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSpecialType(){
        return this.taskId == 2147483637;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void execute(String message) {

        // Empty input leaves all fields untouched, and malformed JSON is logged with the same
        // effect.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            // content becomes an empty string when absent, and so does title.
            this.content = e.optString("content");
            this.title = e.optString("title", "");
            int groupId = e.optInt("groupid", 0);
            this.msgId = e.optLong("msgid");
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }
}
