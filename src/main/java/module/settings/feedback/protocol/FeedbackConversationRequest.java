package module.settings.feedback.protocol;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

import network.client.request.ApiRequest;

/**
 * Feedback会话内容Request
 */

public class FeedbackConversationRequest extends ApiRequest {
    @Override
    public String getUrl() {
        return "https://gateway.example/mobileservice/api/v3/feedback/convers";
    }

    /**
     * The params are handed to the base request as given.
     */
    public FeedbackConversationRequest(Hashtable<String, Object> params) {
        setParams(params);
    }

    @Override
    public String getRequestType() {
        return "GET";
    }

    @Override
    public String getRequestModuleName() {
        return "Feedback_Chat";
    }

    /**
     * A GET request, so no body is sent.
     */
    @Override
    public HttpEntity getPostRequestEntity() {
        return null;
    }
}
