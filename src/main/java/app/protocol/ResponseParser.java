package app.protocol;

import java.nio.charset.StandardCharsets;

import network.client.ResponseType;
import network.client.request.ResponseHandler;

/**
 * Base of the protocol response handlers that read a text body: the HTTP client hands the body
 * over through setContext, it is kept as text in {@link #responseString} (also {@link #response}),
 * and the subclass parses it into the caller's result in getResponseData.
 */
public class ResponseParser<T> implements ResponseHandler<T> {

    /** The body as UTF-8 text; null until a non-empty body arrives. */
    public String responseString;

    /** Same text as responseString, under the name some parsers read. */
    public String response;

    @Override
    public ResponseType getResponseType() {
        return ResponseType.TEXT;
    }

    @Override
    public void setContext(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        responseString = new String(data, StandardCharsets.UTF_8);
        response = responseString;
    }

    /**
     * Fills result from the body; this base fills nothing.
     */
    @Override
    public void getResponseData(T result) {
    }
}
