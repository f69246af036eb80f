/*
 * Sends one request and hands its answer on, either whole to a ResponseHandler (execute) or as a
 * stream to a ContentListener (executeWith). Both go through send, which builds the final URL,
 * headers and POST body, resets lastResponse, and tries up to 1 + retryCount times on an
 * IOException. A status of any kind that arrives is returned, not retried, so error statuses reach
 * the caller after one try. currentCall and lastResponse are shared between send, close() and
 * finish(), so close() from another thread cancels the request in flight.
 */
package network.client;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.network.KGHttpVariables;
import com.zaltatro.common.network.protocol.ProtocolFeature;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import app.net.sign.SleepTimerSettings;
import network.client.request.AvatarHttpRequest;
import network.client.request.ResponseHandler;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP engine under HttpClient: sends an AvatarHttpRequest over the app's OkHttp client (so
 * the host routing applies), tries again on a network error as often as the retry count allows,
 * and hands the answer to a ResponseHandler (the whole body) or a ContentListener (the stream).
 * A handler that is also a HeaderListener sees the status and headers first and may refuse them.
 * finish() tells what became of the last request.
 */
public class DownloadTask2 {

    /** A request that checks, before it goes out, that it may (for example that its host is allowed). */
    public interface RequestListener {
        void checkIp() throws Exception;
    }

    /** Sees the status, headers and content type of an answer; false refuses the answer. */
    public interface HeaderListener {
        boolean onResponseCode(int responseCode);

        boolean onHeaders(Header[] headers);

        boolean onContentType(String contentType);

        /**
         * send calls this just before it throws the refusal; the default does nothing, so an
         * implementer overrides it only to learn why an answer was refused.
         */
        default void onHeaderException(int statusCode, String reason, int netCode, Header[] headers) {
        }
    }

    /** Also told of the raw response headers (nothing more than HeaderListener asks). */
    public interface ResponseHeaderListener {
    }

    /** Reads the body as a stream, reporting progress. */
    public interface ContentListener {
        void handleStream(InputStream in, long length, ProgressCallback callback) throws Exception;
    }

    public interface ProgressCallback {
        void onProgress(long readBytes);
    }

    /** Told of each address requested; may map a domain to another address. */
    public interface UrlListener {
        String getRequestUrl(String domain);

        void onHttpGet(String url);

        void onHttpPost(String url);

        void onUrlState(String url, boolean success);
    }

    public final Context context;
    public final KGHttpVariables variables;
    public final EnumSet<ProtocolFeature> features;
    /**
     * Tries after the first; send treats a negative count as 0.
     */
    public int retryCount;
    /**
     * Both timeouts are in milliseconds and are applied to a fresh client at each send.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 15000;
    public UrlListener urlListener;
    public ConnectionCallback connectionCallback;
    /**
     * Replaced by a new record in send only after the URL is built, so a failure before that
     * (offline, checkIp, empty URL) leaves the previous request's record in place.
     */
    public NetworkResponse lastResponse = new NetworkResponse();
    /**
     * Set before each try so that close(), possibly on another thread, cancels the call being
     * executed.
     */
    private volatile okhttp3.Call currentCall;

    public DownloadTask2(Context context, KGHttpVariables variables) {
        this(context, variables, EnumSet.of(ProtocolFeature.KEEPALIVE));
    }

    /** flag true: connections are not kept after the request. */
    public DownloadTask2(boolean flag, Context context, KGHttpVariables variables) {
        this(context, variables, flag ? EnumSet.noneOf(ProtocolFeature.class) : EnumSet.of(ProtocolFeature.KEEPALIVE));
    }

    public DownloadTask2(Context context, KGHttpVariables variables, EnumSet<ProtocolFeature> features) {
        this.context = context;
        this.variables = variables;
        // A null feature set counts as empty, which means retries are allowed.
        this.features = features == null ? EnumSet.noneOf(ProtocolFeature.class) : features;
        this.retryCount = variables == null ? 0 : variables.getRetryTimes();
    }

    /**
     * Always false here, so the offline check in send never throws.
     */
    public boolean isOfflineMode() {
        return false;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimeouts(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public void setTimeout(int connectTimeout, int readTimeout) {
        setTimeouts(connectTimeout, readTimeout);
    }

    public void setUrlListener(UrlListener urlListener) {
        this.urlListener = urlListener;
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    /** What became of the last request. */
    public NetworkResponse finish() {
        return lastResponse;
    }

    /** Cancels the request under way, if any. */
    public void close() {
        // Read once into a local because send may replace currentCall between the null check and
        // the cancel.
        okhttp3.Call call = currentCall;
        if (call != null) {
            call.cancel();
        }
    }

    /** Sends the request and hands the whole body to the handler. */
    public void execute(AvatarHttpRequest request, ResponseHandler<?> handler) throws Exception {
        Response response = send(request, handler instanceof HeaderListener ? (HeaderListener) handler : null);
        try {
            ResponseBody body = response.body();
            // The whole body is read into memory; a missing body gives an empty array and a
            // content length of 0.
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            lastResponse.contentLength = bytes.length;
            // An error status reaches here because send returns any answer it gets; the handler
            // sees the body through onContentException, then the IOException ends the call.
            if (!response.isSuccessful()) {
                handler.onContentException(response.code(), response.message(), 0, bytes);
                throw new IOException("http " + response.code() + " from " + lastResponse.url);
            }
            // Only a 2xx answer is handed to the handler as its content.
            handler.setContext(bytes);
        } finally {
            // Runs whether or not the handler throws, and overwrites any end time send recorded.
            response.close();
            lastResponse.endTime = System.currentTimeMillis();
        }
    }

    /** Sends the request and hands the body, as a stream, to the listener. */
    public void executeWith(AvatarHttpRequest request, final ContentListener listener) throws Exception {
        Response response = send(request, listener instanceof HeaderListener ? (HeaderListener) listener : null);
        try {
            if (!response.isSuccessful()) {
                throw new IOException("http " + response.code() + " from " + lastResponse.url);
            }
            ResponseBody body = response.body();
            // OkHttp reports -1 when the server gives no length, and that value is passed to the
            // listener as is.
            lastResponse.contentLength = body == null ? 0 : body.contentLength();
            // Captured now, so a later setConnectionCallback does not change where this stream's
            // progress goes.
            final ConnectionCallback callback = connectionCallback;
            listener.handleStream(body == null ? new java.io.ByteArrayInputStream(new byte[0]) : body.byteStream(),
                    lastResponse.contentLength, new ProgressCallback() {
                        @Override
                        public void onProgress(long readBytes) {
                            if (callback != null) {
                                callback.onProgress((int) readBytes);
                            }
                        }
                    });
        } finally {
            response.close();
            lastResponse.endTime = System.currentTimeMillis();
        }
    }

    private Response send(AvatarHttpRequest request, HeaderListener headerListener) throws Exception {
        if (isOfflineMode()) {
            throw new IllegalStateException("network is offline-mode");
        }
        // Anything checkIp throws propagates as it is, before any try is made or lastResponse is
        // reset.
        if (request instanceof RequestListener) {
            ((RequestListener) request).checkIp();
        }
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no address for " + request.getRequestModuleName());
        }
        // Only a POST gets a body; every other request type, null included, is sent as a GET.
        boolean post = "POST".equalsIgnoreCase(request.getRequestType());
        if (urlListener != null) {
            // The whole URL is passed for mapping; a null or empty result keeps it unchanged.
            String mapped = urlListener.getRequestUrl(url);
            if (!TextUtils.isEmpty(mapped)) {
                url = mapped;
            }
        }
        String query = request.getGetRequestParams();
        if (!TextUtils.isEmpty(query)) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        Request.Builder builder = new Request.Builder().url(url);
        Header[] headers = request.getHttpHeaders();
        if (headers != null) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        if (post) {
            HttpEntity entity = request.getPostRequestEntity();
            byte[] content = new byte[0];
            // Used when the entity is null or has no content type, so a POST without an entity
            // sends an empty form body.
            String contentType = "application/x-www-form-urlencoded";
            if (entity != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                entity.writeTo(out);
                content = out.toByteArray();
                if (entity.getContentType() != null) {
                    contentType = entity.getContentType().getValue();
                }
            }
            builder.post(RequestBody.create(MediaType.parse(contentType), content));
        }
        // A new client is built from the shared one at each send so that this object's timeouts
        // apply only to its own requests.
        OkHttpClient client = SleepTimerSettings.defaultClient.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        lastResponse = new NetworkResponse();
        lastResponse.url = url;
        lastResponse.startTime = System.currentTimeMillis();
        if (connectionCallback != null) {
            connectionCallback.onStart();
        }
        // For example, retryCount 2 gives 3 tries; with WITHOUT_RETRY or KEEPALIVE_WITHOUT_RETRY
        // there is 1 whatever retryCount is.
        int tries = features.contains(ProtocolFeature.WITHOUT_RETRY)
                || features.contains(ProtocolFeature.KEEPALIVE_WITHOUT_RETRY) ? 1 : 1 + Math.max(0, retryCount);
        IOException failure = null;
        for (int i = 0; i < tries; i++) {
            // Counts the tries made so far, so after a failure it shows how many were used.
            lastResponse.tries = i + 1;
            try {
                if (urlListener != null) {
                    if (post) {
                        urlListener.onHttpPost(url);
                    } else {
                        urlListener.onHttpGet(url);
                    }
                }
                currentCall = client.newCall(builder.build());
                Response response = currentCall.execute();
                lastResponse.httpCode = response.code();
                if (urlListener != null) {
                    urlListener.onUrlState(url, response.isSuccessful());
                }
                if (headerListener != null) {
                    // OkHttp's headers are copied into Apache Header objects, the form the
                    // listener takes.
                    Header[] received = new Header[response.headers().size()];
                    for (int h = 0; h < received.length; h++) {
                        received[h] = new BasicHeader(response.headers().name(h), response.headers().value(h));
                    }
                    String contentType = response.header("Content-Type");
                    // Checked in this order and stopped at the first false, so onHeaders is not
                    // called when the status is refused.
                    if (!headerListener.onResponseCode(response.code())
                            || !headerListener.onHeaders(received)
                            || !headerListener.onContentType(contentType)) {
                        headerListener.onHeaderException(response.code(), response.message(), 0, received);
                        response.close();
                        // The "answer refused" prefix is what the catch below looks for to stop
                        // retrying; since it is thrown inside the try, the URL listener is also
                        // told of the failure.
                        throw new IOException("answer refused: http " + response.code() + ", " + contentType);
                    }
                }
                return response;
            } catch (IOException e) {
                failure = e;
                if (urlListener != null) {
                    urlListener.onUrlState(url, false);
                }
                if (e.getMessage() != null && e.getMessage().startsWith("answer refused")) {
                    break;
                }
                okhttp3.Call call = currentCall;
                // A call cancelled by close() ends the loop instead of being tried again.
                if (call != null && call.isCanceled()) {
                    break;
                }
            }
        }
        // failure is never null here, since at least one try is made and every path that does not
        // return sets it.
        lastResponse.error = failure;
        lastResponse.endTime = System.currentTimeMillis();
        throw failure;
    }
}
