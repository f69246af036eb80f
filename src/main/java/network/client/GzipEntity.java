/*
 * Decorates an HTTP entity so its content is read through GZIP decompression.
 */
package network.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * GZIP压缩输入流解压装饰类
 */

public class GzipEntity extends HttpEntityWrapper {
    public GzipEntity(HttpEntity entity) {
        super(entity);
    }

    public InputStream getContent() throws IOException,
            IllegalStateException {
        InputStream wrappedin = wrappedEntity.getContent();
        // GZIPInputStream reads the gzip header on construction, so content that is not gzip fails
        // here with an IOException.
        return new GZIPInputStream(wrappedin);
    }

    public long getContentLength() {
        return -1;
    }
}
