/*
 * Holds an image message with its remote url, its local path and an original-quality flag. execute
 * reads the JSON keys into the fields and toJson writes the same keys back. originalSize is
 * included only when the image is marked original.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends BaseMessage {
    public String url;
    public int source = 5;
    public boolean original;
    /**
     * Default preview label, which execute falls back to when alert is missing.
     */
    public String alert = "[图片]";
    public String nickname;
    public long originalSize;

    public String locPath;

    public String getLocPath() {
        return locPath;
    }

    public void setLocPath(String locPath) {
        this.locPath = locPath;
    }

    public ImageMessage(){

    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgtype", taskId);
            jsonObject.put("alert", alert);
            jsonObject.put("nickname", nickname);
            jsonObject.put("isOriginal", original);
            // Example: original true with size 2048 writes isOriginal true and originalSize 2048.
            // Original false writes isOriginal false and no originalSize key.
            if(original){
                jsonObject.put("originalSize", originalSize);
            }
            jsonObject.put("url", url);
            jsonObject.put("source", source);
            jsonObject.put("locPath",locPath);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return jsonObject.toString();
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginalSize(long originalSize) {
        this.originalSize = originalSize;
    }

    public ImageMessage(String cmdBody) {
        super(cmdBody);
    }

	@Override
	public void execute(String message) {

        // Empty input returns without touching any field.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            alert = e.optString("alert", "[图片]");
            nickname = e.optString("nickname");
            original = e.optBoolean("isOriginal", false);
            // When isOriginal is false or absent, originalSize keeps its earlier value instead of
            // being reset.
            if(original){
                originalSize = e.optLong("originalSize", 0L);
            }

            this.url = e.optString("url");
            // Overwrites the default of 5 with 0 if source is absent.
            this.source = e.optInt("source");
            this.locPath = e.optString("locPath");
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }
}
