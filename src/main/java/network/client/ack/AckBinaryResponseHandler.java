package network.client.ack;

import java.nio.charset.StandardCharsets;

import network.client.ResponseType;
import network.client.request.ResponseHandler;

/**
 * Takes the ack server's answer as bytes and keeps it as text (JSON) for the caller.
 */
public class AckBinaryResponseHandler implements ResponseHandler<Object> {
    public String jsonString;

    @Override
    public ResponseType getResponseType() {
        return ResponseType.BYTE;
    }

    @Override
    public void setContext(byte[] data) {
        jsonString = data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public void getResponseData(Object result) {
    }

    public String getJsonString() {
        return jsonString;
    }
}
