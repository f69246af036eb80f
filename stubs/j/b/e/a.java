// Stands for the app's forked Java-WebSocket client (imported as j.b.e.a). The fork hands the connect latency to
// onOpen and onClose and can close with a timeout; this replacement adds just that on top of the served
// org.java_websocket.client.WebSocketClient, which does the real work.
package j.b.e;

import android.os.SystemClock;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public abstract class a extends WebSocketClient {
    private volatile long connectStartedAt;
    private final CountDownLatch closed = new CountDownLatch(1);

    public a(URI serverUri, Draft draft, Map<String, String> httpHeaders, int connectTimeout) {
        super(serverUri, draft, httpHeaders, connectTimeout);
    }

    @Override
    public void connect() {
        connectStartedAt = SystemClock.elapsedRealtime();
        super.connect();
    }

    /** Milliseconds since connect() was called. */
    private long sinceConnect() {
        return SystemClock.elapsedRealtime() - connectStartedAt;
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
        onOpen(handshake, sinceConnect());
    }

    /** latency: milliseconds from connect() to the handshake. */
    public abstract void onOpen(ServerHandshake handshake, long latency);

    @Override
    public final void onClose(int code, String reason, boolean remote) {
        try {
            onClose(code, reason, remote, sinceConnect());
        } finally {
            closed.countDown();
        }
    }

    /** latencyMillis: milliseconds from connect() to the close. */
    public abstract void onClose(int code, String reason, boolean remote, long latencyMillis);

    /**
     * Starts the closing handshake and waits at most timeoutMillis for onClose; true when it came in time.
     */
    public boolean closeBlocking(int timeoutMillis) throws InterruptedException {
        close();
        return closed.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
