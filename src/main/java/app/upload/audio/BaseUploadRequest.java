/*
 * Base for upload requests that carry an authorization string and send it as the only header.
 * Request parameters travel in the query string, and NameValueHeader is a minimal Header that
 * holds just a name and a value.
 */
package app.upload.audio;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;

import network.client.request.ApiRequest;

public abstract class BaseUploadRequest extends ApiRequest {
    public String authorization;

    public BaseUploadRequest(String authorization) {
        this.authorization = authorization;
    }

    /** The upload service reads the parameters from the query: the body is the file's part, or empty (body_empty). */
    @Override
    public String getGetRequestParams() {
        return encodeParams();
    }

    @Override
    public Header[] getHttpHeaders() {
        ArrayList<NameValueHeader> headers = new ArrayList<>();
        headers.add(new NameValueHeader("Authorization", authorization));
        return headers.toArray(new Header[headers.size()]);
    }

    /**
     * Plain header pair used by both upload request types to build their header arrays.
     */
    public static class NameValueHeader implements Header {

        public String name;
        public String value;

        public NameValueHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public HeaderElement[] getElements() throws ParseException {
            // No element parsing is provided; only the raw name and value are available.
            return null;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }

    }
}
