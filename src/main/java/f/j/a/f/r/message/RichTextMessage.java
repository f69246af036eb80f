/*
 * Holds a text chat message and its display form. Whenever alert is set, by setAlert or by
 * execute, buildSpan passes it through PririBexImageLoader.stripRtlOverride and then
 * ImageSpanBuilder. The result goes into spanned, with emoji images, and hasEmoji records whether
 * any emoji were found. execute reads the JSON keys and an optional echo array of user ids. toJson
 * writes the same keys back, adding echo only when the list has entries.
 */
package f.j.a.f.r.message;

import android.support.v4.util.Pair;
import android.text.SpannableString;

import app.util.ListUtil;

import f.j.a.f.r.emojispan.ImageSpanBuilder;

import app.priribex.common.PririBexImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichTextMessage extends BaseMessage {
    public String nickname;
    /**
     * Stays null until the first non-empty addEchoes call. Entries are only ever appended, so
     * parsing or adding again keeps duplicates.
     */
    public ArrayList<Long> echoes;
    public String alert;
    public SpannableString spanned;
    public boolean hasEmoji;
    public int source = 5;//数据来源
    public int dataSource;
    public String bubble;
    public String rgb;

    public RichTextMessage(){

    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
        // Rebuilds spanned so it stays in step with the new alert.
        buildSpan(alert);
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    public SpannableString getSpanned() {
        return spanned;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public final void buildSpan(String content) {
        try {
            content = PririBexImageLoader.stripRtlOverride(content);
            Pair<SpannableString, Boolean> pairSpan = ImageSpanBuilder.getInstance().buildSpannable(content);
            spanned = pairSpan.first;
            hasEmoji = pairSpan.second;
        } catch (Exception e) {
            e.printStackTrace();
            spanned = new SpannableString(content);
        }
    }

    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgtype", taskId);
            jsonObject.put("alert", alert);
            jsonObject.put("nickname", nickname);
            jsonObject.put("dataSource", dataSource);
            jsonObject.put("source", source);
            // Example: echoes of 11 and 12 add an echo array holding 11 and 12. A null or empty
            // list leaves the key out.
            if (!ListUtil.isEmpty(echoes)){
                JSONArray jsonArray = new JSONArray(echoes);
                jsonObject.put("echo", jsonArray);
            }
            jsonObject.put("bubble", bubble);
            jsonObject.put("rgb", rgb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void addEchoes(ArrayList<Long> arrayList){
        // Null or empty input adds nothing, so echoes can still be null and getEchoes can return
        // null.
        if(ListUtil.isEmpty(arrayList)){
            return;
        }
        if(echoes == null) {
            echoes = new ArrayList<Long>();
        }
        echoes.addAll(arrayList);
    }

    public ArrayList<Long> getEchoes() {
        return echoes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRgb() {
        return rgb;
    }

    public RichTextMessage(String cmdBody) {
        super(cmdBody);
    }

    public String getBubble() {
        return bubble;
    }

    @Override
    public void execute(String message) {
        try {
            JSONObject mObject = new JSONObject(message);
            this.taskId = mObject.optInt("msgtype", -1);
            this.alert = mObject.optString("alert");
            // alert is an empty string when the key is missing, so spanned is then built from an
            // empty string.
            buildSpan(alert);
            this.nickname = mObject.optString("nickname");
            this.dataSource = mObject.optInt("dataSource");
            this.source = mObject.optInt("source");
            this.bubble = mObject.optString("bubble");
            this.rgb = mObject.optString("rgb");
            // This runs last because a non-array echo value throws JSONException. By then every
            // other field has already been set.
            parseEchoes(mObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isHasEmoji() {
        return hasEmoji;
    }

    public final void parseEchoes(JSONObject mObject) throws JSONException {
        // An absent key or an empty array adds nothing. Each element is read with optLong, so a
        // non-numeric entry becomes 0.
        if (mObject.has("echo")) {
            JSONArray echoesArray = mObject.getJSONArray("echo");
            if (echoesArray.length() > 0) {
                ArrayList<Long> data = new ArrayList<Long>();
                for (int i = 0; i < echoesArray.length(); ++i) {
                    data.add(echoesArray.optLong(i));
                }
                addEchoes(data);
            }
        }

    }
}
