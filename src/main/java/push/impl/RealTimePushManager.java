package push.impl;

import java.util.List;

import com.zaltatro.sdk.push.websocket.entity.PushMessage;

import app.event.timing.EventKey;
import push.runtime.PushManager;

/**
 * The app's handle on the real-time push (the WebSocket connection of push.impl.PushManager): starts and stops it,
 * tells it the user, and hands its events to one listener. The connection reports to mRealTimePushListener
 * through a forwarder, so replacing that field (as the push SDK hook does) redirects the events.
 */
public class RealTimePushManager {

    private static final RealTimePushManager INSTANCE = new RealTimePushManager();

    private volatile PushListener mRealTimePushListener;
    private volatile EventKey user;
    private boolean forwarderSet;

    public static RealTimePushManager getInstance() {
        return INSTANCE;
    }

    private synchronized push.impl.PushManager connection() {
        push.impl.PushManager connection = push.impl.PushManager.getInstance(PushManager.getInstance().getApplication());
        if (!forwarderSet) {
            connection.setListener(new PushListener() {
                @Override
                public void onStart() {
                    PushListener listener = mRealTimePushListener;
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onConnected() {
                    PushListener listener = mRealTimePushListener;
                    if (listener != null) {
                        listener.onConnected();
                    }
                }

                @Override
                public void onMessage(List<PushMessage> messages, long uid, int type) {
                    PushListener listener = mRealTimePushListener;
                    if (listener != null) {
                        listener.onMessage(messages, uid, type);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    PushListener listener = mRealTimePushListener;
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onConnectState(int state) {
                    PushListener listener = mRealTimePushListener;
                    if (listener != null) {
                        listener.onConnectState(state);
                    }
                }

                @Override
                public void onReconnect(int state, boolean retry) {
                    PushListener listener = mRealTimePushListener;
                    if (listener != null) {
                        listener.onReconnect(state, retry);
                    }
                }

                @Override
                public void onRetrying() {
                    PushListener listener = mRealTimePushListener;
                    if (listener != null) {
                        listener.onRetrying();
                    }
                }
            });
            forwarderSet = true;
        }
        return connection;
    }

    public void setListener(PushListener listener) {
        mRealTimePushListener = listener;
        connection();
    }

    /** Opens the connection now (reason 0, a start). */
    public void startRealTimePush(boolean testEnv) {
        connection().startCall(0L, false);
    }

    /** Opens the connection after delay ms. */
    public void startDelayRealTimePush(long delay, boolean testEnv) {
        connection().startCall(delay, false);
    }

    public void stopRealTimePush() {
        connection().close();
    }

    /** The user the connection speaks for (uid, token, online state); a change is sent at once. */
    public void updateUser(EventKey key) {
        user = key;
        connection().postUserState(key);
    }

    public void registerEventKey(EventKey key) {
        updateUser(key);
    }

    public void updateUserId(long userId) {
        EventKey old = user;
        updateUser(new EventKey(userId, old == null ? "" : old.name, old == null ? 0 : old.retries));
    }
}
