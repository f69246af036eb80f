package network.client.response;

import java.nio.charset.StandardCharsets;

import network.client.ResponseType;
import network.client.request.ResponseHandler;

/**
 * A response handler that keeps the body as text (mJsonString); subclasses fill their result
 * from it. (The name is the code's own.)
 */
public abstract class FeePage<T> implements ResponseHandler<T> {
    public String mJsonString;

    @Override
    public ResponseType getResponseType() {
        return ResponseType.TEXT;
    }

    @Override
    public void setContext(byte[] data) {
        mJsonString = data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
