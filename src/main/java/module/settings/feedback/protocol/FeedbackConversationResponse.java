package module.settings.feedback.protocol;

import android.text.TextUtils;

import network.client.response.FeePage;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import module.settings.feedback.entity.FeedbackReply;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback会话内容解析
 */

public class FeedbackConversationResponse extends FeePage<List<FeedbackReply>> {

    /**
     * Appends replies to the caller's list. The list is left unchanged for an empty body, a null
     * status or data, or a bad top-level JSON.
     */
    @Override
    public void getResponseData(List<FeedbackReply> list) {
        if (LogUtils.toastEnabled) LogUtils.debug("dev_fb","jsonContent: " + this.mJsonString);
        Preconditions.checkNotNull(list);
        if (TextUtils.isEmpty(this.mJsonString)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(this.mJsonString);
            if (jsonObj.isNull("status") || jsonObj.isNull("data")) {
                if (LogUtils.toastEnabled) LogUtils.error("dev_fb","FbDetailListRespPkg JSONObject Error");
                return;
            }
            if ("0".equals(jsonObj.get("status"))) {
                return;
            }
            JSONObject data = jsonObj.getJSONObject("data");
            // data must hold an "info" array, or a JSONException ends parsing.
            JSONArray array = data.getJSONArray("info");
            for (int i = 0; i < array.length(); i++) {
                // Each item needs content, addtime, rid and from. A bad item stops the loop, and
                // replies added before it stay in the list.
                JSONObject item = array.getJSONObject(i);
                if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", item.getString("content"));
                FeedbackReply feedbackReply = new FeedbackReply();
                feedbackReply.setContent(item.getString("content"));
                feedbackReply.setAddTime(item.getString("addtime"));
                feedbackReply.setRid(item.getInt("rid"));
                feedbackReply.setFrom(item.getInt("from"));
                list.add(feedbackReply);
            }
        } catch (JSONException e) {
            if (LogUtils.toastEnabled) LogUtils.debug(e.getMessage());
        }
    }
}
