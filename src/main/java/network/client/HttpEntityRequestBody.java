/*
 * Adapts an Apache HttpEntity into an OkHttp RequestBody by streaming the entity's bytes into the
 * sink.
 */
package network.client;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.apache.http.HttpEntity;

public final class HttpEntityRequestBody extends RequestBody {

    public final static MediaType DEFAULT_TYPE = MediaType.parse(
            "application/octet-stream");

    public final HttpEntity entity;
    public final MediaType contentType;

    /**
     * Content type precedence: the ct argument, then the entity's own Content-Type header, then
     * application/octet-stream. MediaType.parse returns null for an unparsable string, which
     * leaves contentType null.
     */
    public HttpEntityRequestBody(HttpEntity entity, String ct) {
        this.entity = entity;
        if (ct != null) {
            this.contentType = MediaType.parse(ct);
        } else if (entity.getContentType() != null) {
            this.contentType = MediaType.parse(entity.getContentType()
                    .getValue());
        } else {
            this.contentType = DEFAULT_TYPE;
        }
    }

    @Override
    public long contentLength() {
        // A negative entity length is passed through, and OkHttp treats that as unknown.
        return entity.getContentLength();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        OutputStream os = sink.outputStream();
        entity.writeTo(os);
    }
}
