/*
 * Builds a tip's display text. execute reads the content template and an optional placeholder
 * array, turning each entry into an EntitySysCustomTip.Segment. It then passes both to
 * EntitySysCustomTip.format and stores the result in content.
 */
package f.j.a.f.r.message;

import android.text.TextUtils;

import com.zaltatro.android.priribex.notify.entity.EntitySysCustomTip;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipMessage extends BaseMessage {
    public String content;
    public List<EntitySysCustomTip.Segment> placeholders;

    public TipMessage(String cmdBody) {
        super(cmdBody);
    }

    @Override
    public void execute(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject e = new JSONObject(message);
            this.taskId = e.optInt("msgtype", -1);
            // groupid is required. If it is missing or not a number, this throws, the error is
            // logged, and content and placeholders are not updated.
            e.getInt("groupid");
            content = e.optString("content", "");
            JSONArray placeholderArray = e.optJSONArray("placeholder");
            // placeholders is replaced only when the array has entries. Otherwise it keeps its
            // earlier value, which is null on a new instance, and that is what format receives.
            if(placeholderArray != null && placeholderArray.length() > 0){
                placeholders = new ArrayList<>();
                for(int i = 0; i < placeholderArray.length(); i++){
                    JSONObject placeholderObject = placeholderArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array.
                    if(placeholderObject == null){
                        continue;
                    }

                    EntitySysCustomTip.Segment segment = new EntitySysCustomTip.Segment();
                    segment.text = placeholderObject.optString("replace");
                    segment.type = placeholderObject.optInt("opt");

                    JSONObject paramsObject = placeholderObject.optJSONObject("params");
                    if(paramsObject != null) {
                        // The memberid from params is stored in the segment's time field. Without
                        // params, that field stays at its default.
                        segment.time = paramsObject.optLong("memberid", 0);
                    }

                    placeholders.add(segment);
                }
            }

            content = EntitySysCustomTip.format(content, placeholders);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }

    public List<EntitySysCustomTip.Segment> getPlaceholders() {
        return placeholders;
    }

    public String getContent() {
        return content;
    }
}
