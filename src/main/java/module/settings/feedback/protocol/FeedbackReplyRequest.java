package module.settings.feedback.protocol;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import network.client.request.ApiRequest;

/**
 * 反馈消息Request
 */

public class FeedbackReplyRequest extends ApiRequest {

    @Override
    public String getUrl() {
        return "https://gateway.example/mobileservice/api/v3/feedback/reply";
    }

    public FeedbackReplyRequest(Hashtable<String, Object> params) {
        setParams(params);
    }

    @Override
    public String getRequestType() {
        return "POST";
    }

    @Override
    public String getRequestModuleName() {
        return "Feedback_Reply";
    }

    /**
     * Empty, so every param goes in the form body instead of the query.
     */
    @Override
    public String getGetRequestParams() {
        return "";
    }

    /**
     * Values become text through String.valueOf, so a null value is sent as "null". The pair order
     * follows the Hashtable's key order, not insertion order.
     */
    @Override
    public HttpEntity getPostRequestEntity() {
        try {
            Set<String> keys = mParams.keySet();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(keys.size());
            for (String key : keys) {
                nameValuePairs.add(new BasicNameValuePair(key, String.valueOf(mParams.get(key))));
            }
            // UTF-8 is always available on Java, so the null branch is not reached in practice.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            return entity;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
