/*
 * Fetches one remote URL over OkHttp in two ways: a sequential stream opened by openAt and read by
 * read, and one-off range downloads by downloadRange. Each downloadRange result is kept as a
 * pending block with its start offset. Every request goes through requestRange, which adds an
 * open-ended Range header for non-zero offsets and updates totalLength. openAt, getTotalLength and
 * close lock on the instance, while downloadRange and the pending fields do not.
 */
package app.cache;

import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;

import app.player.ui.SslErrorListener;
import app.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.KGOKHttpClientExt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 负责远端数据请求
 */
public class HttpSource {

    public InputStream stream;
    public Response response;
    public final OkHttpClient client;
    /**
     * Marks an unknown length. getTotalLength compares against the same value written as a
     * literal.
     */
    private static final long INVALID_CONTENT_LENGTH = Integer.MAX_VALUE;
    public long totalLength = INVALID_CONTENT_LENGTH;
    /**
     * Offset at which the current stream was opened, or -1 when none is open. read does not
     * advance it.
     */
    public long position = -1L;

    public final String url;
    public SslErrorListener errorListener;

    public HttpSource(String url, SslErrorListener errorListener, OkHttpClient client) {
        java.util.Objects.requireNonNull((Object) url);
        this.url = url;
        if (client == null) {
            // Without a supplied client, one is derived that does not retry on connection failure
            // and has 5-second connect and read timeouts.
            this.client = KGOKHttpClientExt.onlyCallByKGHttpClient().newBuilder().retryOnConnectionFailure(false).connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
        } else {
            this.client = client;
        }
        this.errorListener = errorListener;
    }

    /**
     * Negative offsets are clamped to 0. A new request is made only when no response is open or
     * the offset differs from the opening offset.
     */
    public synchronized void openAt(long offset) throws IOException {
        offset = Math.max(0L, offset);
        if (offset != this.position || this.response == null) {
            if (this.response != null) {
                this.close();
            }

            Response response = this.requestRange(offset);
            this.stream = response.body().byteStream();
            this.response = response;
            this.position = offset;
        }

    }

    public String getUrl() {
        return this.url;
    }

    /**
     * While the length is still unknown, opens a stream at the current position (or 0) so
     * requestRange fills it in.
     */
    public synchronized long getTotalLength() throws IOException {
        if (this.totalLength == 2147483647L) {
            this.openAt(this.position == -1L ? 0L : this.position);
        }

        return this.totalLength;
    }

    /**
     * 当需要向后跳跃时调用，从offset处读取最多length字节到data
     */
    public final int downloadRange(byte[] data, long offset, long length) throws IOException {
        int readLength = 0;
        InputStream reader = null;
        Response owner = null;
        Log.e("z", "jump");
        try {
            owner = this.requestRange(offset);
            reader = owner.body().byteStream();
            byte[] buffer = new byte[1024 * 8];
            // 设置读取长度
            int waitReadLength = (length > (long) buffer.length) ? buffer.length : (int) length;
            while (true) {
                int len;
                // A zero-length read returns 0, not -1, so the loop ends once waitReadLength
                // reaches 0. For example, a length of 20000 is read in chunks of 8192, 8192 and
                // 3616.
                if ((len = reader.read(buffer, 0, waitReadLength)) != -1 && waitReadLength > 0) {
                    System.arraycopy(buffer, 0, data, readLength, len);
                } else {
                    // 读取结束，缓存已下载的数据
                    this.pendingOffset = offset;
                    this.pending = Arrays.copyOf(data, readLength);
                    break;
                }
                readLength += len;
                long lengthLeft = length - readLength;
                if (lengthLeft > (long) buffer.length) {
                    // 重置读取长度
                    waitReadLength = buffer.length;
                } else {
                    // 截断读取长度
                    waitReadLength = (int) lengthLeft;
                }
            }

        } catch (Exception e) {
            // On failure the bytes read so far are returned, and pending keeps its earlier
            // contents.
            e.printStackTrace();
        } finally {
            this.closeQuietly(reader, owner);
        }
        return readLength;
    }

    // 下载缓存数据
    public long pendingOffset = -1L;
    public byte[] pending;

    /**
     * Only the start of the pending block is compared, not its end.
     */
    public boolean isCachedFrom(long localOffset) {
        return pendingOffset <= localOffset && pending != null;
    }

    public void clearPending() {
        pendingOffset = -1L;
        pending = null;

    }

    public final void closeQuietly(InputStream reader, Response owner) {
        try {
            if (reader != null) {
                reader.close();
            }

            if (owner != null) {
                owner.close();
            }
        } catch (IOException closeError) {
        }

    }

    public int read(byte[] buffer) throws IOException {
        return this.stream != null ? this.stream.read(buffer, 0, buffer.length) : 0;
    }

    /**
     * Resetting position makes the next openAt issue a new request.
     */
    public void close() {
        this.closeQuietly(this.stream, this.response);
        this.stream = null;
        this.response = null;
        this.position = -1L;
    }

    public final Response requestRange(long offset) throws IOException {
        Request.Builder builder = (new Request.Builder()).tag(this.url).get().url(this.url);
        // Offset 0 sends no Range header and requests the whole resource.
        if (offset > 0L) {
            builder.addHeader("Range", String.format("bytes=%d-", offset));
        }

        int code = 0;
        try {
            Response response = this.client.newCall(builder.build()).execute();

            if (response.isSuccessful()) {
                this.totalLength = this.computeTotalLength(response, offset, response.code());
                return response;
            }
            // Unsuccessful responses are closed and reported with their status code. An SSL
            // handshake failure reports code 0, and other I/O errors from execute propagate
            // unchanged.
            code = response.code();
            response.close();
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
            // 未授信证书（代理），或证书时间失效/未到期（手机时间）
            String msg = e.getMessage();
            // A registered listener replaces the toast. Otherwise the toast text depends on
            // whether the exception message mentions a missing certification path.
            if (this.errorListener != null) {
                this.errorListener.onSslError();
            } else {

                if (msg != null && msg.contains("certification path not found")) {
                    msg = "请关闭的手机连接网络的代理";
                } else {
                    msg = "访问过期，请检查手机设置的日期是否有误";
                }
                ToastUtils.postShortText(KGCommonApplication.getContext(), msg);
            }
        }
        throw new IOException(String.format("Url[%s] error! code[%d]", this.url, code));
    }

    /**
     * Status 200 gives the body length, and 206 adds the requested offset, e.g. bytes=1000- with a
     * 4000-byte body gives 5000. Other success codes give the unknown marker. An unknown body
     * length of -1 passes through unchanged.
     */
    public final long computeTotalLength(Response response, long offset, int responseCode) throws IOException {
        long contentLength = response.body().contentLength();
        long length;
        switch (responseCode) {
            case 200:
                length = contentLength;
                break;
            case 206:
                length = offset + contentLength;
                break;
            default:
                length = INVALID_CONTENT_LENGTH;
        }

        return length;
    }

}
