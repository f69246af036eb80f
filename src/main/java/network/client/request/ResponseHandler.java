package network.client.request;

import network.client.ResponseType;

/**
 * Takes the body of an answer (setContext, in the form getResponseType asks for) and fills the
 * caller's result from it (getResponseData).
 */
public interface ResponseHandler<T> {

    ResponseType getResponseType();

    void setContext(byte[] data);

    void getResponseData(T result);

    /**
     * Called with the body of an answer whose status was not a success, before the request fails.
     */
    default void onContentException(int statusCode, String reason, int netCode, byte[] body) {
    }
}
