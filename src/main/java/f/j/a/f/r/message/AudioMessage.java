/*
 * Holds a voice message. execute fills the fields from a JSON string and toJson writes the same
 * keys back, so a message can be stored and restored. When alert is empty, getAlert supplies a
 * default preview label chosen by taskId.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioMessage extends BaseMessage {
    public String url;
    public int timeLen;
    public String alert;
    public String nickname;
    /**
     * Starts at 5, but execute overwrites it with 0 when the JSON has no source key.
     */
    public int source = 5;

    public static String voiceLabel = "[语音]";
    public static String broadcastLabel = "[广播]";

    public String locPath;

    public String getAlert() {
        // The chosen label is stored into alert, so later calls return it even if taskId changes.
        // A taskId of 204 picks broadcastLabel, and any other value picks voiceLabel.
        if (TextUtils.isEmpty(alert)) {
            if (taskId == 204) {
                alert = broadcastLabel;
            } else {
                alert = voiceLabel;
            }
        }

        return alert;
    }

    public String getLocPath() {
        return locPath;
    }

    public void setLocPath(String locPath) {
        this.locPath = locPath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgtype", taskId);
            jsonObject.put("url", url);
            jsonObject.put("timelen", timeLen);
            jsonObject.put("nickname", nickname);
            jsonObject.put("source", source);
            // Goes through getAlert rather than the field, so the written alert is never empty.
            jsonObject.put("alert", getAlert());
            jsonObject.put("locPath", locPath);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

        return jsonObject.toString();
    }

    public int getTimeLen() {
        return timeLen;
    }

    public AudioMessage(){

    }

    public AudioMessage(String cmdBody) {
        super(cmdBody);
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    @Override
    public void execute(String message) {
        try {
            // There is no empty check here. An empty message makes the parse throw JSONException,
            // which is logged, and the fields stay unchanged.
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            url = e.optString("url");
            timeLen = e.optInt("timelen");
            // Defaults to an empty string so that getAlert later fills a missing alert.
            alert = e.optString("alert", "");
            nickname = e.optString("nickname");
            source = e.optInt("source");
            locPath = e.optString("locPath");
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }
}
