/*
 * Applies per-request connect, read and write timeouts, in milliseconds, to the chain before
 * proceeding. Each value is used only when above zero; otherwise the chain keeps the client's
 * setting.
 */
package f.j.b.v.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TimeoutInterceptor implements Interceptor {
    public TimeoutInterceptor() {}

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The long is cast to int, so only values within int range keep their sign and size.
        int connectTimeout  = (int) request.getConnectTimeout();
        if (connectTimeout > 0) {
            // connectTimeout 是连接超时时间
            chain = chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        int readTimeout = (int) request.getReadTimeout();
        if (readTimeout > 0) {
            // readTimeout 是读取超时时间
            chain = chain.withReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        int writeTimeout = (int) request.getWriteTimeout();
        if (writeTimeout > 0) {
            // writeTimeout 是写入超时时间
            chain = chain.withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return chain.proceed(request);
    }
}
