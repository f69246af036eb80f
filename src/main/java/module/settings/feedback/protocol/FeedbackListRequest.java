package module.settings.feedback.protocol;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

import network.client.request.ApiRequest;

/**
 * Feedback列表Request
 */

public class FeedbackListRequest extends ApiRequest {

    @Override
    public String getUrl() {
        return "https://gateway.example/mtools/api/v1/suggestion/list";
    }

    /**
     * The params are handed to the base request as given.
     */
    public FeedbackListRequest(Hashtable<String, Object> params) {
        setParams(params);
    }

    @Override
    public String getRequestType() {
        return "GET";
    }

    @Override
    public String getRequestModuleName() {
        return "Feedback_List";
    }

    /**
     * Uses whatever query string the base request builds.
     */
    @Override
    public String getGetRequestParams() {
        return super.getGetRequestParams();
    }

    /**
     * A GET request, so no body is sent.
     */
    @Override
    public HttpEntity getPostRequestEntity() {
        return null;
    }

}
