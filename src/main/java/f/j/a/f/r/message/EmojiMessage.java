/*
 * Holds an emoji message. execute reads msgtype, alert, nickname, url, tabid, emoid and source
 * from JSON, and toJson writes those same keys back, so the two round-trip.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiMessage extends BaseMessage {
    /**
     * Default preview label, which execute also uses when the JSON has no alert.
     */
    public String alert = "[表情]";

    public String getAlert() {
        return alert;
    }

    public String nickname;
    public String url;
    public int tabId;
    public int emoId;
    /**
     * Starts at 5, but execute sets it to 0 if source is absent.
     */
    public int source = 5;

    public EmojiMessage(){

    }

    public EmojiMessage(String cmdBody) {
        super(cmdBody);
    }

    @Override
    public void execute(String message) {
        // Empty input returns at once and leaves every field unchanged.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            this.alert = e.optString("alert", "[表情]");
            this.nickname = e.optString("nickname");
            this.url = e.optString("url");
            this.tabId = e.optInt("tabid");
            this.emoId = e.optInt("emoid");
            this.source = e.optInt("source");
        } catch (JSONException e) {
            // A malformed string fails in the JSONObject constructor, before any field is
            // assigned, so nothing changes.
            e.printStackTrace();
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            // These keys match the ones read in execute, so JSON written here parses back into the
            // same field values.
            jsonObject.put("msgtype", taskId);
            jsonObject.put("alert", getAlert());
            jsonObject.put("nickname", nickname);
            jsonObject.put("url", url);
            jsonObject.put("tabid", tabId);
            jsonObject.put("emoid", emoId);
            jsonObject.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setEmoId(int emoId) {
        this.emoId = emoId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getEmoId() {
        return emoId;
    }

    public int getTabId() {
        return tabId;
    }
}
