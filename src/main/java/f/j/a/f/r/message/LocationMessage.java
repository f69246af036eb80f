/*
 * Handles a location message. execute stores msgtype as taskId and reads alert, nickname and
 * source. It also reads the address, coordinates, url and local path from a nested data object.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationMessage extends BaseMessage {
    public LocationMessage(String cmdBody) {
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
            String alert = jsonObject.optString("alert", "[位置]");
            String nickName = jsonObject.optString("nickname", "");
            int source = jsonObject.optInt("source");
            JSONObject data = jsonObject.optJSONObject("data");
            // data is optional. If it is absent or not an object, optJSONObject returns null and
            // the nested reads are skipped. Latitude and longitude are read as strings that
            // default to empty.
            if(data != null){
                String dataStr = data.toString();
                String address = data.optString("content", "");
                String latitude = data.optString("latitude", "");
                String longitude =data.optString("longitude", "");
                String url = data.optString("url", "");
                String locPath = data.optString("locPath", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
