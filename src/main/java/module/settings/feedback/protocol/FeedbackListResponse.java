package module.settings.feedback.protocol;

import android.text.TextUtils;

import network.client.response.FeePage;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import module.settings.feedback.entity.FeedbackTicket;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback列表Response
 */

public class FeedbackListResponse extends FeePage<List<FeedbackTicket>> {

    /**
     * Appends tickets to the caller's list. This catch covers only building the JSON object, since
     * parseList catches its own errors.
     */
    @Override
    public void getResponseData(List<FeedbackTicket> list) {
        Preconditions.checkNotNull(list);
        if (LogUtils.toastEnabled) LogUtils.debug("dev_fb","jsonContent: " + this.mJsonString);
        if (TextUtils.isEmpty(this.mJsonString)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(this.mJsonString);
            parseList(jsonObj, list);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }

    /**
     * Any exception ends parsing quietly, and tickets added before it stay in the list. Needs
     * data.list items with content, fid and addtime.
     */
    public void parseList(JSONObject jsonObj, List<FeedbackTicket> list) {
        try {
            // A null status or data adds nothing.
            if (jsonObj.isNull("status") || jsonObj.isNull("data")) {
                if (LogUtils.toastEnabled) LogUtils.error("dev_fb","FbListRespPkg JSONObject Error");
                return;
            }
            if ("0".equals(jsonObj.get("status"))) {
                return;
            }
            JSONObject data = jsonObj.getJSONObject("data");
            JSONArray array = data.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                FeedbackTicket ticket = new FeedbackTicket();
                JSONObject item = array.getJSONObject(i);
                if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", item.getString("content"));
                ticket.setContent(item.getString("content"));
                ticket.setTicketId(item.getInt("fid"));
                ticket.setAddTime(item.getString("addtime"));
                list.add(ticket);
            }
        } catch (Exception e) {
            if (LogUtils.toastEnabled) LogUtils.debug(e.getMessage());
        }
    }
}
