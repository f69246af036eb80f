package module.settings.feedback.protocol;

import android.text.TextUtils;

import network.client.response.FeePage;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import module.settings.feedback.entity.FeedbackResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈消息Response
 */

public class FeedbackReplyResponse extends FeePage<FeedbackResult> {
    @Override
    public void getResponseData(FeedbackResult result) {
        Preconditions.checkNotNull(result);
        if(TextUtils.isEmpty(this.mJsonString)){
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(this.mJsonString);
            // org.json also accepts a numeric string here, such as "1".
            int status = jsonObj.getInt("status");
            // Set before the check so callers see status 0 on failure.
            result.setStatus(status);
            if (status == 0) {
                if (LogUtils.toastEnabled)
                    LogUtils.error("dev_fb", jsonObj.getString("error"));
                return;
            }
            JSONObject data = jsonObj.getJSONObject("data");
            result.setReplyRid(data.getInt("rid"));
        } catch (JSONException e) {
            if (LogUtils.toastEnabled) LogUtils.debug(e.getMessage());
        }
    }
}
